/*
 * On a successful registration, hands the bottom menu its dance home fragment, the
 * "dance_square_home" tag and the stored tab item so that fragment is shown.
 */
package com.gartavel.main.pages.main.view;

import com.gartavel.global.dialog.RegisterSuccessListener;
import com.gartavel.main.pages.main.navigation.MainTab;

class DanceHomeDialogAction implements RegisterSuccessListener{

    final BottomMenu menu;
    final MainTab item;

    DanceHomeDialogAction(BottomMenu menu,MainTab item){
        this.menu = menu;
        this.item = item;
    }



    @Override
    public void onRegisterSuccess() {
        menu.showFragmentForMenu(menu.getDanceHomeFragment(),
                "dance_square_home",
                item);
    }
}
