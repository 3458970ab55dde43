/*
 * Callbacks for a follow-up list's owner; DialogActionListener action 1 calls onFollowUpSelect.
 */
package app.cards;

import com.pelrolor.ixdato.api.APIResponses;

public interface FollowUpListener
{
    void onFollowUpOpen(APIResponses.FollowUpElement followUp);
    void onFollowUpSelect(APIResponses.FollowUpElement followUp);
}
