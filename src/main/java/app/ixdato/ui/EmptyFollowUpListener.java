/*
 * Implements both follow-up callbacks with empty bodies, for callers that need a listener but
 * ignore follow-ups.
 */
package app.ixdato.ui;

import com.pelrolor.ixdato.api.APIResponses;

import app.cards.FollowUpListener;

public final class EmptyFollowUpListener implements FollowUpListener {

	@Override
	public final void onFollowUpSelect(APIResponses.FollowUpElement followUpElement) {
	}

	@Override
	public final void onFollowUpOpen(APIResponses.FollowUpElement followUpElement) {
	}
}
