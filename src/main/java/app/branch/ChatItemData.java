/*
 * Holds chat item fields beside a JSON object and defines value equality over them. equals
 * compares the five strings and position exactly, then compares items and extras by their
 * toString() text, so two lists or JSON objects that print the same count as equal. hashCode folds
 * the same fields in a fixed order into a running base-19 hash seeded with 361, lowercasing each
 * text first.
 */
package app.branch;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Objeto JSON comparado pelo valor dos seus campos.
 * hashCode() usa os textos em lowercase.
 */
public final class ChatItemData extends JSONObject {

    public String channelId;
    public String userName;
    public String professionals;
    public String user;
    public String context;
    /**
     * Compared exactly in equals and added raw to the hash after all the text fields.
     */
    public int position;
    public JSONObject extras;
    public ArrayList items;

    @Override
    public final boolean equals(Object obj) {
        // Only the same reference reaches the final return true; null and every other runtime
        // class fall to the two outer return false lines.
        if (this != obj) {
            if (obj != null) {
                Class<?> objClass = obj.getClass();
                // An exact class match instead of instanceof, so a.equals(b) and b.equals(a)
                // always agree.
                if (ChatItemData.class == objClass) {
                    ChatItemData other = (ChatItemData) obj;
                    String channelId = this.channelId;
                    if (channelId == null ? other.channelId == null : channelId.equals(other.channelId)) {
                        String userName = this.userName;
                        if (userName == null ? other.userName == null : userName.equals(other.userName)) {
                            String professionals = this.professionals;
                            if (professionals == null ? other.professionals == null : professionals.equals(other.professionals)) {
                                String user = this.user;
                                if (user == null ? other.user == null : user.equals(other.user)) {
                                    String context = this.context;
                                    // All five strings and position must match before items and
                                    // extras are looked at; a mismatch at any level drops to the
                                    // shared return false.
                                    if ((context == null ? other.context == null : context.equals(other.context))
                                            && this.position == other.position) {
                                        ArrayList items = this.items;
                                        // Null items only match null items; otherwise both lists
                                        // are compared by their printed text, so element order
                                        // matters: [a, b] and [b, a] differ.
                                        if (items == null) {
                                            if (other.items != null) {
                                                return false;
                                            }
                                        } else {
                                            String itemsText = items.toString();
                                            ArrayList otherItems = other.items;
                                            if (!itemsText.equals(otherItems != null ? otherItems.toString() : null)) {
                                                return false;
                                            }
                                        }
                                        JSONObject extras = this.extras;
                                        // Both extras null means the objects are equal; null here
                                        // against a non-null other falls through to false.
                                        if (extras == null) {
                                            if (other.extras == null) {
                                                return true;
                                            }
                                        } else {
                                            String extrasText = extras.toString();
                                            JSONObject otherExtras = other.extras;
                                            return extrasText.equals(otherExtras != null ? otherExtras.toString() : null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String channelId = this.channelId;
        // Each following step multiplies the running value by 19 and adds the next field's hash,
        // with null fields adding 0; int arithmetic wraps silently on overflow.
        int hc = 361 + (channelId == null ? 0 : channelId.toLowerCase().hashCode());
        int hc2 = (hc * 19) + (this.userName == null ? 0 : this.userName.toLowerCase().hashCode());
        int hc3 = (hc2 * 19) + (this.professionals == null ? 0 : this.professionals.toLowerCase().hashCode());
        int hc4 = (hc3 * 19) + (this.user == null ? 0 : this.user.toLowerCase().hashCode());
        int hc5 = (hc4 * 19) + (this.context == null ? 0 : this.context.toLowerCase().hashCode());
        // extras adds the hash of its lowercased printed text rather than the hash of the object
        // itself.
        int hc6 = 19 * hc5 + (this.extras == null ? 0 : this.extras.toString().toLowerCase().hashCode());
        int hc7 = 19 * hc6 + this.position;

        // Items are added in list order, so reordering the list changes the hash; each element is
        // read as a String.
        if (this.items != null) {
            Iterator<String> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                hc7 = (hc7 * 19) + iterator.next().toLowerCase().hashCode();
            }
        }
        return hc7;
    }
}
