package app.chat;

import app.config.EnvironmentConfig;

import androidx.lifecycle.MutableLiveData;

import app.base.UserSession;
import app.util.StringUtils2;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Gerenciador do chat.
 *
 * <p>Ciclo de vida:</p>
 * <ol>
 *   <li>Inicializado via {@link #start()}</li>
 *   <li>Inscreve nos eventos do canal do usuario</li>
 *   <li>Ao receber canal, instala listeners de mensagens</li>
 *   <li>Observadores comunicados via LiveData</li>
 * </ol>
 */
public final class ChatManager {
    /**
     * Single shared instance.
     */
    public static final ChatManager instance = new ChatManager();
    public boolean firstLoad = true;
    /**
     * Updated by MessagesListener to the size of the latest snapshot.
     */
    public int messageCount = 0;
    public final ArrayList<ListenerRegistration> channelListeners = new ArrayList<>();
    public final ArrayList<ListenerRegistration> messageListeners = new ArrayList<>();
    public final MutableLiveData channelLiveData = new MutableLiveData();
    public final MutableLiveData messagesLiveData = new MutableLiveData();

    /**
     * Retorna o ID de recurso conforme o tipo de usuario e a flag informada.
     *
     * @param userType  tipo do usuario (nutritionist, bot, external)
     * @return ID do recurso, ou 0
     */
    public static int getAvatarResource(String userType, boolean isClient) {
        // Returns 0 when userType is not one of the three known values.
        int id = 0;

        if (userType != null && isClient) {
            switch (userType) {
                case "nutritionist":
                    id = 2131034182;
                    break;
                case "bot":
                    id = 2131034183;
                    break;
                case "external":
                    id = 2131034184;
                    break;
            }
        }

        // A null userType gets its own default for each value of isClient.
        if (userType == null && isClient) {
            id = 2131034159;
        }

        if (userType != null && !isClient) {
            switch (userType) {
                case "nutritionist":
                    id = 2131034180;
                    break;
                case "bot":
                    id = 2131034181;
                    break;
                case "external":
                    id = 2131034185;
                    break;
            }
        }

        if (userType == null && !isClient) {
            id = 2131034284;
        }

        return id;
    }

    public final void start() {
        Timber.d("ChatManager INIT");
        UserSession userSession = UserSession.INSTANCE;
        userSession.getClass();
        // Logged out: listeners stay as they are, and a null channel is published.
        if (UserSession.hasSavedCredentials()) {
            // Reset so the next channel event installs a fresh messages listener.
            this.firstLoad = true;
            // Detached first, so calling start() twice does not leave two subscriptions.
            removeListeners();
            // A new list replaces the shared message list, and the channel and messages published
            // are cleared, so those of the old session are dropped.
            userSession.setChatChannels(new ArrayList<>());
            this.channelLiveData.setValue(null);
            this.messagesLiveData.setValue(null);

            if (userSession.user != null) {
                // Document id is the user id plus the lowercased environment name, for example 42
                // and "Prod" give "42_prod".
                String channelId = userSession.user.user_id + "_" + EnvironmentConfig.getInstance().environmentName.toLowerCase();
                Timber.d(StringUtils2.concat("Trying To subscribe to user ", channelId, " channel"));
                this.channelListeners.add(FirebaseFirestore.getInstance().collection("channels").document(channelId).addSnapshotListener(new ChannelSubscriber(this, channelId)));
            }
            return;
        }
        this.channelLiveData.postValue(null);
    }

    public final void removeListeners() {
        for (int i = 0; i < this.channelListeners.size(); i++) {
            // Each registration is detached before the list is cleared. Clearing alone would leave
            // the listeners running.
            this.channelListeners.get(i).remove();
        }
        for (int i = 0; i < this.messageListeners.size(); i++) {
            this.messageListeners.get(i).remove();
        }
        this.channelListeners.clear();
        this.messageListeners.clear();
    }
}
