/*
 * On a successful registration, tells the bottom menu to show its user center home fragment under
 * the "user_center" tag for the tab item it holds.
 */
package com.gartavel.main.pages.main.view;

import com.gartavel.global.dialog.RegisterSuccessListener;
import com.gartavel.main.pages.main.navigation.MainTab;

class UserCenterClickListener implements RegisterSuccessListener{

    final BottomMenu menu;
    final MainTab item;

    UserCenterClickListener(BottomMenu menu, MainTab item){
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onRegisterSuccess() {
        menu.showFragmentForMenu(menu.getUserCenterHomeFragment(),
                        "user_center", item);
    }
}
