/*
 * When registration succeeds, passes the user center home fragment, the "user_center" tag and the
 * stored tab item to the bottom menu.
 */
package com.gartavel.main.pages.main.view;

import com.gartavel.global.dialog.RegisterSuccessListener;
import com.gartavel.main.pages.main.navigation.MainTab;

class UserCenterDialogAction implements RegisterSuccessListener{

    final BottomMenu menu;
    final MainTab item;

    UserCenterDialogAction(BottomMenu menu,MainTab item){
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onRegisterSuccess() {
        menu.showFragmentForMenu(menu.getUserCenterHomeFragment(),
                "user_center", item);
    }
}
