/*
 * Static helpers that look up or build notification channels with fixed ids and importance levels,
 * query a sticky broadcast, and forward single calls for time formatting, canvas clipping,
 * StrictMode setup and file deletion. Each get and create pair shares one channel id string. A
 * channel built by a create method is found by the matching get method only after it has been
 * registered with the NotificationManager.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class AndroidUtils {
    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        // Returns null if no channel with this id has been created yet.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /**
     * The name argument is the user-visible label, while the id stays fixed so the getter above
     * can find the channel.
     */
    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }



    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                NotificationManager.IMPORTANCE_HIGH
        );
    }


    /**
     * Here the caller chooses the id and the visible name is the fixed string, the reverse of the
     * methods above.
     */
    public static NotificationChannel createHighImportanceChannel(String id) {
        return new NotificationChannel(id, "sampleapp_channel",
                NotificationManager.IMPORTANCE_HIGH);
    }

    // Flag 4 is Context.RECEIVER_NOT_EXPORTED
    public static Intent registerNotExportedReceiver(Context context, IntentFilter filter) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // Intent matching the filter, or null if there is none.
        return context.registerReceiver(null, filter, 4);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        // Keeps the same instant and labels it with offset +00:00.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static String formatIsoDate(LocalDateTime date) {
        // Drops the time of day and writes only year, month and day in ISO form.
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void deleteFileIfExists(java.nio.file.Path path) throws IOException {
        // Returns quietly when the path is absent, but still throws IOException for other failures
        // such as a non-empty directory.
        Files.deleteIfExists(path);
    }
}
