/*
 * When registration succeeds, asks the bottom menu to show its dance home fragment under the tag
 * "dance_square_home" for the tab item passed in at construction.
 */
package com.gartavel.main.pages.main.view;

import com.gartavel.global.dialog.RegisterSuccessListener;
import com.gartavel.main.pages.main.navigation.MainTab;

class DanceHomeClickListener implements RegisterSuccessListener{

    final BottomMenu menu;
    final MainTab item;

    DanceHomeClickListener(BottomMenu menu, MainTab item){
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
