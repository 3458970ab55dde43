package app.branch;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.a2t.a2tlib.content.adapter.CustomArrayAdapter;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.recipes.Recipe;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.ActionClickListener;
import app.cards.DialogActionListener;
import app.cards.FileListAdapter;
import app.cards.FollowUpAdapter;
import app.cards.FollowUpListener;
import app.mealdetail.CategoryViewHolder;
import app.mealdetail.LoadStateListener;
import app.mealdetail.SearchViewCallbacks;
import app.ixdato.ui.ActionTask;
import app.ixdato.ui.DialogButtonListener;
import app.tracking.Analytics;
import l.G0_2;
import l.W0_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serving many unrelated callback roles; kind picks the branch and value holds the
 * object that branch casts and uses.
 */
public class TaggedWrapper implements E4.e_2, a2.d_2, b3.f_2, G0_2, k.x_2, k.k_2, l.Y_2, RecipeActionCallback, LoadStateListener {

    /**
     * Shared result of loadConfig.
     */
    public static TaggedWrapper instance = null;

    // Selects which behaviour the shared callback methods use.
    public final int kind;

    // The object the selected behaviour works on.
    public Object value;

    public TaggedWrapper(int kind) {
        this.kind = kind;
    }

    private final void noOp(k.m_2 menu) {
    }

    @Override // LoadStateListener
    public void onAction() {
        switch (this.kind) {
            case 26:
                // Kind 26 holds SearchViewCallbacks; every other kind reaching here must hold an
                // ActionTask.
                CategoryViewHolder.refresh(((SearchViewCallbacks) this.value).presenter);
                return;
            default:
                CategoryViewHolder.refresh((CategoryViewHolder) ((ActionTask) this.value).target);
                return;
        }
    }

    @Override // k.x_2
    public void b(k.m_2 menu, boolean allMenusClosing) {
        if (menu instanceof k.E_2) {
            ((k.E_2) menu).G.k().c(false);
        }
        // Value must be an l.k_2; the close is forwarded to its callback only when one is set.
        k.x_2 callback = ((l.k_2) this.value).e;
        if (callback != null) {
            callback.b(menu, allMenusClosing);
        }
    }

    @Override // E4.e_2
    public Object collect(E4.f_2 collector, g4.c_2 continuation) {
        Object collect = ((t1.d_2) this.value).collect(new Y.s_2(collector, 0), continuation);
        // The suspension marker is passed through unchanged so the caller suspends; otherwise
        // collection finished and c4.n_2.a is returned.
        return collect == h4.a_2.COROUTINE_SUSPENDED ? collect : c4.n_2.a;
    }

    @Override // k.x_2
    public boolean e(k.m_2 menu) {
        l.k_2 presenter = (l.k_2) this.value;
        // The presenter's own menu c is never forwarded and reports false.
        if (menu == presenter.c) {
            return false;
        }
        ((k.E_2) menu).H.getClass();
        k.x_2 callback = presenter.e;
        if (callback != null) {
            return callback.e(menu);
        }
        return false;
    }

    @Override // LoadStateListener
    public void onClear() {
        switch (this.kind) {
            case 26:
                SearchViewCallbacks searchViewCallbacks = (SearchViewCallbacks) this.value;
                searchViewCallbacks.presenter.textView.setText("");
                return;
            default:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) ((ActionTask) this.value).target;
                categoryViewHolder.textView.setText("");
                return;
        }
    }

    @Override // k.k_2
    public boolean g(k.m_2 menu, MenuItem menuItem) {
        switch (this.kind) {
            // Kind 21 wraps an ActionMenuView and hands the click to its listener; any other kind
            // must wrap a D2.f_2.
            case 21:
                l.n_2 itemClickListener = ((ActionMenuView) this.value).G;
                if (itemClickListener != null) {
                    return ((W0_2) itemClickListener).a.N.a(menuItem);
                }
                return false;
            default:
                ActionClickListener actionClickListener = (ActionClickListener) ((D2.f_2) this.value).d;
                if (actionClickListener != null) {
                    // Type 6 is the file list; every other type is treated as the follow-up list.
                    // Returning true marks the click as consumed.
                    switch (actionClickListener.type) {
                        case 6:
                            CustomArrayAdapter customArrayAdapter = (FileListAdapter) actionClickListener.adapter;
                            APIResponses.FileElement fileElement = (APIResponses.FileElement) actionClickListener.element;
                            // Only this item id is handled here: it asks for confirmation, and the
                            // yes button hands the file element to DialogActionListener.
                            if (menuItem.getItemId() == 2131296324) {
                                I.g gVar = new I.g(customArrayAdapter.getContext());
                                gVar.m(2131886232);
                                gVar.j(2131886231);
                                gVar.l(android.R.string.yes, new DialogActionListener(0, customArrayAdapter, fileElement));
                                gVar.k(android.R.string.no, new DialogButtonListener(5));
                                ((f.b_2) gVar.c).c = android.R.drawable.ic_dialog_alert;
                                gVar.n();
                                return true;
                            }
                            return false;
                        default:
                            FollowUpAdapter followUpAdapter = (FollowUpAdapter) actionClickListener.adapter;
                            APIResponses.FollowUpElement followUpElement = (APIResponses.FollowUpElement) actionClickListener.element;
                            int itemId = menuItem.getItemId();
                            // 2131296327 opens the follow-up through the listener, still consuming
                            // the click if none is set; 2131296324 asks for confirmation first.
                            if (itemId != 2131296324) {
                                if (itemId != 2131296327) {
                                    return false;
                                }
                                FollowUpListener followUpListener = followUpAdapter.listener;
                                if (followUpListener != null) {
                                    followUpListener.onFollowUpOpen(followUpElement);
                                }
                                return true;
                            } else {
                                I.g gVar2 = new I.g(followUpAdapter.getContext());
                                gVar2.m(2131886865);
                                gVar2.j(2131886864);
                                gVar2.l(android.R.string.yes, new DialogActionListener(1, followUpAdapter, followUpElement));
                                gVar2.k(android.R.string.no, new DialogButtonListener(6));
                                ((f.b_2) gVar2.c).c = android.R.drawable.ic_dialog_alert;
                                gVar2.n();
                                return true;
                            }
                    }
                }
                return false;
        }
    }

    @Override // a2.d_2
    public a2.c_2 h(G1.a_2 source) {
        // Memory-cache sources get the shared a2.b_2.a; all others share one a2.a_2 created on
        // first use and kept in value.
        if (source == G1.a_2.MEMORY_CACHE) {
            return a2.b_2.a;
        }
        if (((a2.a_2) this.value) == null) {
            this.value = new a2.a_2();
        }
        return (a2.a_2) this.value;
    }

    @Override // k.k_2
    public void j(k.m_2 menu) {
        switch (this.kind) {
            case 21:
                W0_2 menuCallback = ((ActionMenuView) this.value).B;
                if (menuCallback != null) {
                    menuCallback.j(menu);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // l.G0_2
    public void k(k.m_2 menu, k.o item) {
        int index;
        k.h popup = (k.h) this.value;
        Handler handler = popup.f;
        // A null token clears every pending callback and message, including any earlier delayed
        // step for another menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.o;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                index = -1;
                break;
            } else {
                if (menu == ((k.g) arrayList.get(i)).b) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        // An unknown menu only gets the pending work cleared.
        if (index == -1) {
            return;
        }
        int next = index + 1;
        // Runs 200 ms later with the following entry, or null when the menu is the last one. The
        // menu is the token so m() can cancel just this post.
        handler.postAtTime(new k.f_2(this, next < popup.o.size() ? (k.g) popup.o.get(next) : null, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override // l.G0_2
    public void m(k.m_2 menu, MenuItem menuItem) {
        ((k.h) this.value).f.removeCallbacksAndMessages(menu);
    }

    @Override
    public void n(int state) {
    }

    @Override // RecipeActionCallback
    public void onDestroy() {
    }

    @Override // RecipeActionCallback
    public void onReset() {
    }

    @Override // RecipeActionCallback
    public void onResult(String text, String label, N0.g detail) {
    }

    @Override
    public void p(int position) {
    }

    @Override
    public void q(int position, float offset) {
    }

    @Override // RecipeActionCallback
    public void trackShare(String str) {
        HashMap hashMap = new HashMap();
        Recipe recipe = (Recipe) this.value;
        hashMap.put("Recipe ID", recipe.getId());
        hashMap.put("Recipe Title", recipe.getTitle());
        Analytics.track("Share Recipe", hashMap);
    }

    public TaggedWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The builder's map is copied and then wrapped, so later changes to builder.a do not show here
     * and this map cannot be modified.
     */
    public TaggedWrapper(I1.C_2 builder) {
        this.kind = 9;
        this.value = Collections.unmodifiableMap(new HashMap(builder.a));
    }

    public TaggedWrapper() {
        this.kind = 2;
        this.value = new AtomicInteger(0);
    }

    public TaggedWrapper(boolean initial) {
        this.kind = 8;
        this.value = new AtomicBoolean(initial);
    }

    public TaggedWrapper(Serializable serializable) {
        this.kind = 11;
        this.value = (Serializable) serializable;
    }

    public TaggedWrapper(TextView textView) {
        this.kind = 15;
        this.value = new f0.g(textView);
    }

    public TaggedWrapper(EditText editText) {
        this.kind = 14;
        t1.c_2 helper = new t1.c_2();
        helper.a_3 = editText;
        f0.i_2 watcher = new f0.i_2(editText);
        helper.b = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked lazy creation of the shared editable factory under the f0.a_2.a lock.
        if (f0.a_2.b == null) {
            Object obj = f0.a_2.a;
            synchronized (obj) {
                if (f0.a_2.b == null) {
                    f0.a_2 factory = new f0.a_2();
                    try {
                        // initialize=false loads the class without running its static setup; a
                        // failed lookup is ignored and the factory is still installed.
                        f0.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, f0.a_2.class.getClassLoader());
                    } catch (Throwable th) {
                    }
                    f0.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(f0.a_2.b);
        this.value = helper;
    }

    /**
     * Reads branch.json from the assets once. A missing file is silent and read or parse errors
     * are only logged; in all these cases the config stays null. The instance is cached even then,
     * so the file is not read again.
     */
    public static TaggedWrapper loadConfig(IxdatoApplication ixdatoApplication) {
        if (instance == null) {
            TaggedWrapper taggedWrapper = new TaggedWrapper(1);
            taggedWrapper.value = null;
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ixdatoApplication.getAssets().open("branch.json")));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined without separators, which is harmless for JSON because line
                    // breaks only occur as whitespace between tokens.
                    sb.append(line);
                }
                taggedWrapper.value = new JSONObject(sb.toString());
            } catch (FileNotFoundException unused) {
            } catch (IOException e) {
                Log.e("BranchJsonConfig", "Error loading branch.json: " + e.getMessage());
            } catch (JSONException e) {
                Log.e("BranchJsonConfig", "Error parsing branch.json: " + e.getMessage());
            }
            instance = taggedWrapper;
        }
        return instance;
    }

    /**
     * Null when there is no config or the useTestInstance key is absent; FALSE when the value is
     * not a boolean.
     */
    public Boolean getBooleanValue() {
        ConfigKey configKey = ConfigKey.useTestInstance;
        if (!hasKey(configKey)) {
            return null;
        }
        try {
            return ((JSONObject) this.value).getBoolean(configKey.toString());
        } catch (JSONException e) {
            Log.e("BranchJsonConfig", "Error parsing branch.json: " + e.getMessage());
            return Boolean.FALSE;
        }
    }

    public boolean hasKey(ConfigKey configKey) {
        JSONObject jSONObject = (JSONObject) this.value;
        // The enum constant's name is used as the JSON key; a missing config counts as having no
        // keys.
        return jSONObject != null && jSONObject.has(configKey.toString());
    }

    /**
     * The GAID lock is released before processing so the queue runs with the lock already gone.
     */
    public void finishAdsFetch() {
        ((ShopListViewModel) this.value).queue.releaseLock(WaitLock.GAID_FETCH_WAIT_LOCK);
        ((ShopListViewModel) this.value).queue.process("onAdsParamsFetchFinished");
    }
}
