/*
 * Empty model implementation that the invitation presenter builds for itself.
 */
package com.ralteno.huolicard.module.invitation;

public class InvitationModel implements IInvitation.IInvitationModel {


}
