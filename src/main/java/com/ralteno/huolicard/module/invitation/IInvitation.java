/*
 * Groups the empty view, model and presenter contracts for the invitation screen.
 */
package com.ralteno.huolicard.module.invitation;

public interface IInvitation {

    interface IInvitationView{

    }

    interface IInvitationModel{

    }

    interface IInvitationPresenter{

    }

}
