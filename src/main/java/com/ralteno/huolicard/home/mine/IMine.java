/*
 * Groups model, view and presenter contracts; only the view declares refreshView.
 */
package com.ralteno.huolicard.home.mine;

public interface IMine {

    interface IMineModel{

    }


    interface IMineView{

        void refreshView();
    }

    interface IMinePresenter{

    }

}
