/*
 * Static wrappers that forward single calls to Android platform APIs, passing fixed arguments or
 * reordering parameters. They cover accessibility timeouts, notification delegates, styleable
 * attribute saving, executor-based service binding and TLS session tickets. No method keeps state
 * or needs a call order.
 */
package compat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class CompatUtils {
    public static int getRecommendedTimeoutMillis(AccessibilityManager accessibilityManager, int originalTimeoutMillis) {
        // Declaring both icon and text content lets the system return a longer value than
        // originalTimeoutMillis for users who need more time with such content.
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeoutMillis,
                AccessibilityManager.FLAG_CONTENT_ICONS |
                        AccessibilityManager.FLAG_CONTENT_TEXT);
    }

    public static void enableGmsNotificationDelegate(NotificationManager manager) {
        // Names the given package string as the delegate allowed to post notifications for this
        // app; clearNotificationDelegate below undoes it by passing null.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void clearNotificationDelegate(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }

    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attrSet, TypedArray attrsRef, int attributeSetId) {
        // Passes 0 as the default style attribute and attributeSetId as the default style
        // resource; the reversed variant below swaps these two slots.
        layout.saveAttributeDataForStyleable(context, attrs, attrSet, attrsRef, 0, attributeSetId);
    }

    public static void saveStyleableAttributesReversed(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attrSet, TypedArray attrsRef, int attributeSetId) {
        layout.saveAttributeDataForStyleable(context, attrs, attrSet, attrsRef, attributeSetId, 0);
    }

    public static boolean bindServiceCompat(Context context, Intent intent, ServiceConnection conn,
                                            int flags, Executor executor) {
        // The platform method takes flags and executor before the connection, and the connection
        // callbacks run on the given executor.
        return context.bindService(intent, flags, executor, conn);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Turns on TLS session tickets for this socket; the platform call throws if the socket is
        // not one SSLSockets supports.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
