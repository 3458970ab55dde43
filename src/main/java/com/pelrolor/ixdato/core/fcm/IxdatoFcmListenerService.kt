/*
 * Turns incoming Firebase messages into system notifications and keeps the push token registered.
 * onMessageReceived parses the message extras and drops any message addressed to another user id.
 * It lets only a non-silent "notification" with a title and message through to display. A
 * "gaming"/"change_points" message instead updates points through PointsSyncTask on the main
 * thread and may notify the home tabs, and any other message is logged and dropped. Displayed
 * notifications open HomeActivity with the original extras attached. onNewToken stores the token
 * and, when credentials are saved, sends it to the server.
 */
package com.pelrolor.ixdato.core.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.base.UserSession
import app.ixdato.ui.ResetCallback
import app.home2.HomeTabController
import app.prefs.AppPreferences
import com.a2t.a2tlib.tools.StringUtils
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.home.HomeActivity
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import notification.AndroidUtils
import notification.NotificationBundleParser
import notification.PointsSyncTask
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ExecutionException

class IxdatoFcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Timber.i("Remote message from firebase received RemoteMessage data: %s", remoteMessage.data.toString())

        val notification = remoteMessage.toIntent()
        val bundle = notification.extras


        if (bundle != null) {
            val notificationData = NotificationBundleParser.parseBundle(bundle)
            val subType = notificationData.subtype
            val type = notificationData.type
            val message = notificationData.message
            val title = notificationData.title
            val notificationUserId = notificationData.userId
            val currentUserId = UserSession.getUserId()

            // A null user id in the payload skips this check, so messages without a user id are
            // accepted for whoever is logged in.
            if(notificationUserId != null && currentUserId != notificationUserId){
                Timber.e(
                    "Notification received for user %s while logged in user id is %s",
                    notificationUserId,
                    currentUserId
                )
                Timber.e(IllegalStateException("Notification received was for a different user."))
                return; // notifications received for a different user.
            }

            if(type == "notification" && subType == "meals"){
                AppPreferences.putBoolean("reload_home", true) // reload home screen to reflect new notifications
            }

            /*  ------------------------------------------------------------------------------------
             * Handling different notification types and subtypes
             * ------------------------------------------------------------------------------------*/

            if(type == "new_message" || type != "notification" || notificationData.silent != false || title == null || message == null){
                // Reached when the message is not displayable: its type is not "notification",
                // silent is not exactly false (a null silent also lands here), or the title or
                // message is null. Only the points update is handled; all other cases are logged
                // and dropped.
                if(type == "gaming" && subType == "change_points"){

                    try{

                        // The four integer fields must all be present. A missing one throws
                        // JSONException, which is caught below and logged, and then no update is
                        // posted.
                        val contentJSONData = bundle.getString("content")

                        if(contentJSONData != null && contentJSONData.isNotEmpty()){
                            val content = JSONObject(contentJSONData)

                            val totalPoints     = content.getInt("total_points")
                            val weeklyPoints    = content.getInt("weekly_points")
                            val dailyPoints     = content.getInt("daily_points")
                            val points          = content.getInt("points")

                            // onMessageReceived runs off the main thread, so the points sync is
                            // posted to the main looper.
                            Handler(Looper.getMainLooper()).post(PointsSyncTask(points, dailyPoints, weeklyPoints, totalPoints))

                            val eventTriggerContentJSON = bundle.getString("event_trigger")

                            // Without event_trigger, only the points sync happens.
                            if(eventTriggerContentJSON == null || eventTriggerContentJSON.isEmpty()){
                                return
                            }

                            val eventTriggerContent = JSONObject(eventTriggerContentJSON)

                            if(!eventTriggerContent.has("type") || !eventTriggerContent.has("subtype")) return

                            val triggerType = eventTriggerContent.getString("type")
                            // Meal-action and weight triggers stop here, so only other trigger
                            // types reach the tab notification with the points.
                            if(triggerType == "meal_action" || triggerType == "weight") return

                            HomeTabController.instance.notifyTabChanged(points)


                        }
                    }catch (je: JSONException){
                        Timber.e(je, "Error while parsing the JSON in a push notification. Notification: %s", bundle.toString())
                    }


                    // Points messages never produce a visible notification, whether parsing
                    // succeeded or not.
                    return

                } else {
                    Timber.e("Notification unknown received, ignoring it. ${NotificationBundleParser.parseBundle(bundle)}")
                    Timber.e(IllegalStateException("Unknown notification received"))
                    return
                }
            }

            // The link set as intent data matches the one SplashScreenActivity derives for the
            // same type and subtype.
            var activityString: String? = null

            if(type == "new_message"){
                activityString = "ixdato://chatlist"
            }
            else
            if(type == "notification" && subType == "meals"){
                activityString = "ixdato://home"
            }

            val notificationClickIntent = Intent(this, HomeActivity::class.java)
            // All original extras are copied, so HomeActivity sees the same payload fields the
            // service parsed.
            notificationClickIntent.putExtras(bundle)

            if (activityString != null) {
                notificationClickIntent.setData(Uri.parse(activityString))
            }

            // With request code 0 and FLAG_UPDATE_CURRENT, notifications whose intents match share
            // one PendingIntent, and its extras are refreshed by the newest message.
            // FLAG_IMMUTABLE satisfies the mutability flag Android 12 and later require.
            val intentPendingNotification: PendingIntent? = PendingIntent.getActivity(
                this,
                0 /* Request code */,
                notificationClickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            var builder: NotificationCompat.Builder? = null

            // Title and message are non-null here but may still be empty strings, in which case
            // nothing is built or posted.
            if(!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {

                val channelId = IxdatoApplication.instance!!.getString(R.string.default_notification_channel_id)
                // Vibration pattern: wait 0 ms, then vibrate 500 ms. It is used for both the
                // channel and the builder.
                val pattern = longArrayOf(0, 500)
                val pushIcon = ContextCompat.getDrawable(IxdatoApplication.instance!!, R.drawable.st_follow_)


                // From Android 8.0, sound, vibration, lights and importance come from the channel,
                // so they are set there. Re-creating an existing channel on each message leaves
                // most of its settings as first created or as the user changed them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    val channel = AndroidUtils.createHighImportanceChannel(channelId)


                    channel.setShowBadge(true)

                    channel.importance = NotificationManager.IMPORTANCE_HIGH

                    channel.lightColor = ContextCompat.getColor(
                        IxdatoApplication.instance!!,
                        R.color.log_minor_positive_color
                    )

                    channel.enableVibration(true)

                    channel.vibrationPattern = pattern

                    channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT)

                    notificationManager.createNotificationChannel(channel)

                    builder = buildNotification(
                        this,
                        title,
                        channelId,
                        pattern,
                        pushIcon
                    )

                    val imgUri: String? = null

                    if (StringUtils.isNotEmpty(imgUri)) {
                        val bitmapFuture = Glide.with(this).asBitmap().load(imgUri).submit()

                        try {
                            val bitmap = bitmapFuture.get()
                            builder.setLargeIcon(bitmap)
                            Glide.with(this).clear(bitmapFuture)
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    builder = buildNotification(
                        this, title, channelId, pattern, pushIcon
                    )
                }


                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                builder.setContentText(message)

                if (intentPendingNotification != null) {
                    builder.setContentIntent(intentPendingNotification)
                }

                builder.setAutoCancel(true) //Closes the notification after pressing it


                // Without BigTextStyle, setContentText shows only a single line. With it, the full
                // message appears when the notification is expanded.
                val bigStyle = NotificationCompat.BigTextStyle()
                bigStyle.bigText(message)
                builder.setStyle(bigStyle)
            }

            if (builder != null) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                // Each notification gets a fresh id from the shared counter, so messages stack
                // instead of replacing one another.
                notificationManager?.notify(NotificationBundleParser.idCounter.getAndIncrement(), builder.build()
                )
            }
        }
    }

    /**
     * The token is stored locally even when no user is logged in. With saved credentials, it is
     * also sent to the server for the current user id.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)

        Timber.d("On new push token %s", s)
        AppPreferences.putString("gcm_token", s, false)
        AppPreferences.putString("gcm_token", s, false)


        if(UserSession.hasSavedCredentials()){

            APIHelper.instance.registerPushToken(
                UserSession.getUserId(),
                s,
                ResetCallback(2)
            )
        }
    }

    /**
     * The notification of a push: its title, the push icon as the large icon, the channel's
     * vibration pattern.
     */
    private fun buildNotification(context: Context, title: String?, channelId: String, pattern: LongArray, icon: Drawable?): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.st_follow_)
            .setContentTitle(title)
            .setVibrate(pattern)
        // Drawables without an intrinsic size report a non-positive width or height and are
        // skipped, which leaves only the small icon.
        if (icon != null && icon.intrinsicWidth > 0 && icon.intrinsicHeight > 0) {
            // setLargeIcon takes a Bitmap, so the drawable is drawn at its intrinsic size into an
            // ARGB_8888 bitmap. setBounds must come before draw, or the drawable paints into empty
            // bounds.
            val bitmap = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
            icon.setBounds(0, 0, bitmap.width, bitmap.height)
            icon.draw(Canvas(bitmap))
            builder.setLargeIcon(bitmap)
        }
        return builder
    }
}
