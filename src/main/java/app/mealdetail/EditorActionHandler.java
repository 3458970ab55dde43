/*
 * Handles the keyboard action key for three kinds of text screens. actionType picks both the cast
 * applied to the stored fragment and the rule for which actions are consumed. Types 0 and 1 only
 * hide the keyboard, and any other type also takes focus away from the fragment's input field.
 */
package app.mealdetail;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.a2t.a2tlib.tools.DisplayUtils;

import app.survey2.FreeTextQuestionFragment;
import app.survey2.PlainTextQuestionFragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Selects the branch in onEditorAction: 0 expects a CategoryViewHolder, 1 a
     * FreeTextQuestionFragment, and any other value a PlainTextQuestionFragment. A fragment of
     * another type makes that cast throw ClassCastException.
     */
    public final int           actionType;
    public final A2TFragment fragment;
    
    public EditorActionHandler(A2TFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        
        switch (this.actionType) {
            
            case 0:
                Fragment target1   = (CategoryViewHolder)this.fragment;
                boolean handled = false;
                
                // Only action id 3 is consumed, and every other action returns false so the
                // TextView does its default handling.
                if (actionId == 3) {
                    DisplayUtils.hideKeyboard(target1.getActivity());
                    handled = true;
                }
                
                return handled;
            
            case 1:
                FreeTextQuestionFragment target2 = (FreeTextQuestionFragment)this.fragment;
                handled = false;
                
                if (actionId == 3) {
                    DisplayUtils.hideKeyboard(target2.getActivity());
                    handled = true;
                }
                
                return handled;
            
            default:
                PlainTextQuestionFragment target3 = (PlainTextQuestionFragment)this.fragment;
                handled = false;
                
                // Action id 6 is accepted outright. Otherwise the call needs a key event with key
                // code 66 and action 0, so a null event or any other key or phase returns false.
                if (actionId != 6) {
                    if (keyEvent == null) {
                        return handled;
                    }
                    if (keyEvent.getKeyCode() != 66) {
                        return handled;
                    }
                    if (keyEvent.getAction() != 0) {
                        return handled;
                    }
                }
                
                Context context = target3.requireContext();
                InputMethodManager inputMethodManager = (InputMethodManager)context
                    .getSystemService("input_method");
                final InputMethodManager manager = inputMethodManager;
                
                // When no InputMethodManager is returned, the keyboard stays up, but focus is
                // still cleared and the action is still consumed.
                if (inputMethodManager != null) {
                    manager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                target3.inputField.clearFocus();
                
                return true;
        }
    }
}
