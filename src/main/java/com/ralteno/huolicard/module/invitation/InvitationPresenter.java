/*
 * Keeps the view handed to the constructor and creates its own InvitationModel, so each presenter
 * owns a separate model instance.
 */
package com.ralteno.huolicard.module.invitation;

public class InvitationPresenter implements IInvitation.IInvitationPresenter {

    private IInvitation.IInvitationView invitationView;
    private IInvitation.IInvitationModel invitationModel;

    public InvitationPresenter(IInvitation.IInvitationView invitationView) {
        this.invitationView = invitationView;
        this.invitationModel  = new InvitationModel();
    }



}
