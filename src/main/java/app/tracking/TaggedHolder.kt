package app.tracking

import analytics.EventKey
import analytics.ProcessLock
import app.branch.RecipeActionCallback
import analytics.ResetPasswordCallback
import analytics.ShareOptions
import analytics.ShopListViewModel
import analytics.StringUtils2
import app.branch.TaggedWrapper
import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import content.ShareableContent
import continuations.SuspendContinuation
import app.db.schema.UserEntityInserter
import datastore.UpstreamFlow
import decoding.SizedDecodeListener
import drawables.DrawableHolder
import errors.LinkError
import events.LogEventRequest
import events.ShareStyle
import events.StandardEvent
import flow.FlowSink
import flow.FlowSource
import flow.ForwardingCollector
import graphics.ShopListLoadTask
import helpers.StringHelpers
import insets.InsetsListener
import insets.PlansFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.jvm.internal.r_2
import options.ContinuationHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import padding.ActionClickListener
import preferences.PreferenceStore
import recycler.FullSpanEntry
import app.mealdetail.LoadStateListener
import solver.GoalRow
import solver.GoalVariable
import suspension.SuspendMarker
import transform.TransformBlock
import util.UnitValue
import views.PrefsHelper

/**
 * What primary and extra hold depends on which constructor ran, and kind records which one it was.
 * Each method casts them to the types its own constructor stored, so calling a method meant for
 * another kind can throw ClassCastException.
 */
class TaggedHolder
    : FlowSource , RecipeActionCallback ,
    InsetsListener {
    val kind:Int
    var extra :Any? = null
    var primary :Any? = null
    constructor(  ) {
        kind=12
    }

    constructor( kind:Int, first:Any?, second:Any?){
        this.kind=kind
        primary=first
        extra=second
    }

    constructor( kind:Int, first:Serializable?, second:Any? ) {
        this.kind=kind
        extra=second
        primary=first
    }

    override fun onDestroy() {

    }

    override fun onReset() {

    }

    constructor( database:ShopListDatabase) {
        kind=0
        primary=database
        extra = UserEntityInserter(4)
    }

    /**
     * Ensures that the capacity at least one larger than `index`,
     * filling intermediate values with `-1`
     * @param index
     */
    fun ensureCapacity (index:Int) {
        var data:IntArray?=primary as IntArray?
        if (data == null) {
            // A first call sizes the array to max(index, 10) + 1, so index 3 gives 11 slots, all
            // -1.
            data = IntArray(Math.max(index, 10 /* minimum default capacity */) + 1)
            primary=data
            Arrays.fill(data, -1)
        } else {
            if (index >= data.size) {
                var newLength = data.size
                // Doubles until index fits, so 11 slots with index 30 grow to 22, then 44.
                while (newLength <= index) {
                    newLength *= 2
                }
                val newData = IntArray(newLength)
                System.arraycopy(data, 0, newData, 0, data.size)
                primary=newData
                // Only the new tail is set to -1, and existing values keep their positions.
                Arrays.fill(newData, data.size, newData.size, -1)
            }
        }
    }


    fun clear() {
        if (   primary != null) {

            // Keeps the array length and marks every slot -1, while the entries in extra are
            // dropped.
            Arrays.fill(primary as IntArray?, -1)
        }
        extra   =null
    }

    override fun collect(collector: FlowSink, continuation: SuspendContinuation): Any? {
        val ref = r_2()
        // Forward the upstream values through the transform held in extra
        val result = (primary as UpstreamFlow).collect(ForwardingCollector(ref, collector, extra as TransformBlock), continuation)
        // The suspend marker is passed up unchanged so the caller suspends, and only a completed
        // collect returns Unit.
        if (result === SuspendMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return UnitValue.INSTANCE
    }

    override    fun onApplyWindowInsets(view:View, insets: PlansFragment): PlansFragment {
        val b     =primary as LoadStateListener;       val padding     =extra as ActionClickListener

        val a=padding.start;          val p        =padding.end;           val hrzPad   =padding.bottom
        val g = insets.impl;                 val s =g.getInsetsOf(7);         val softInputVisible = g.getInsetsOf(32)
        val bsb   =b.behavior as BottomSheetBehavior<*>   ;    val l:Int    ; val t:Int     ; val r1: Int


        bsb.w = s.top       ;           l   =s.left      ; t = s.top;       r1 = s.right              // Apply the current insets and capture the view's padding
        val initialPadding = PrefsHelper.isLayoutRtl(view) ; var edges        = false
        var pb = view.paddingBottom                      ; var pl=view.paddingLeft                    ; var pr=view.paddingRight

        val insetBottomPadding = bsb.o
        // Bottom padding becomes the inset plus the initial bottom padding, so an inset of 48 with
        // padding 16 gives 64.
        if (insetBottomPadding ) {        bsb.v = insets.bottomInset ()     ;       pb = bsb.v + hrzPad }  // Try to match the bottom padding to the window insets
        // Under RTL the left side starts from the initial end padding, otherwise from the start
        // padding.
        if (bsb.p ) {        pl = (if ( initialPadding )p else a) + l }        // Match the left padding to the window insets plus the initial padding
        if (bsb.q ) {        pr = (if (!initialPadding )p else a) + r1 }       // Match the right padding to the window insets plus the initial padding
        val marginLayoutParams:ViewGroup.MarginLayoutParams  = view.layoutParams as ViewGroup.MarginLayoutParams    // Try to match the margins to the window insets
        if (bsb.s && marginLayoutParams.leftMargin != l) {
            marginLayoutParams.leftMargin = l;                edges = true
        }           //if left margin changed, there will be edges
        if (bsb.t && marginLayoutParams.rightMargin != r1) {
            marginLayoutParams.rightMargin = r1;              edges = true
        }           //if right margin changed, there will be edges
        if (bsb.u && marginLayoutParams.topMargin != t) {
            marginLayoutParams.topMargin = t;                 edges = true                //if top margin changed, there will be edges
        }
        if (edges) {    view.setLayoutParams(marginLayoutParams)   }                // Only request a layout if the view's margins have changed
        view.setPadding(pl, view.paddingTop, pr, pb)                  // Apply the paddings
        val applyGestureInset = b.applyGestureInset
        if (applyGestureInset ) {        bsb.m= softInputVisible.bottom   }
        if (!insetBottomPadding  &&!applyGestureInset) {  return insets}                       // Avoid layout if possible.
        bsb.I ()
        return insets
    }

    /**
     * Locks the file selected, blocks until lock is acquired.
     *
     *
     * If the file doesn't exist, it is created.
     *
     *
     * Control is returned when the file is locked.
     *
     * @throws IllegalStateException is there was an error.
     */
    @Throws(IOException::class)
    fun lockFile() {
        val path = primary as String
        // Lock file
        if (   extra == null) {
            try {
                val file = File(path)
                val parentDir = file.parentFile
                parentDir?.mkdirs()
                // FileOutputStream creates the file, or truncates it if it exists.
                val channel = FileOutputStream(file).channel
                // Stored before lock() so the catch below can close the channel if locking fails.
                extra  = channel
                // lock() blocks until the lock is acquired.
                channel?.lock()
            } catch (e: Throwable) {
                if (   extra != null) {
                    (  extra  as FileChannel).close()
                }
                extra  = null
                // extra is reset so a later call can retry, and every failure, IOException
                // included, surfaces as IllegalStateException.
                throw IllegalStateException("Unable to lock file: '$path'.", e)
            }
        }
    }
    /**
     * Checks the suggested URI against the skip list in [uriSkipConfig] and the accepted patterns in [primary]
     *
     * @param suggestedURI Suggested [String] URI to be checked and filtered
     * @return The matching skip pattern, the URI itself, or null if accepted patterns exist and none matches
     */
    fun filterUri(suggestedURI: String): String? {
        var retURI: String? = suggestedURI
        val customURIPatterns = primary as ArrayList<String>
        try {
            // uriSkipConfig is shared by all instances and is replaced by each call of the Context
            // constructor.
            val uriSkipList = if (uriSkipConfig != null) uriSkipConfig!!.optJSONArray("uri_skip_list") else null
            var matchedPattern: String? = null
            if (uriSkipList != null) {
                for (i in 0 until uriSkipList.length()) {
                    try {
                        val skipPattern = uriSkipList.getString(i)
                        // find() accepts a match anywhere in the URI, unlike the whole-string
                        // matches() used for the accepted patterns below.
                        if (Pattern.compile(skipPattern).matcher(suggestedURI).find()) {
                            matchedPattern = skipPattern
                            break
                        }
                    } catch (e: JSONException) {
                        StringUtils2.logError(e.message)
                    }
                }
            }
            if (matchedPattern != null) {
                // A skipped URI returns the skip pattern that matched it, not the URI.
                retURI = matchedPattern
            } else {
                // An empty accepted list accepts every URI that no skip pattern hit.
                if (customURIPatterns.size > 0) {
                    for (pattern: String in customURIPatterns) {
                        if (suggestedURI.matches(Regex(pattern))) {
                            return suggestedURI
                        }
                    }
                    // None of the accepted patterns matched
                    retURI = null
                }
            }
        } catch (ignore: Exception) {
        }
        return retURI
    }

    constructor(context: Context) {
        kind = 8
        val defaultConfig = JSONObject()
        extra = defaultConfig
        try {
            defaultConfig.putOpt("version", 0)
            val prefsURISkipList = JSONArray()
            defaultConfig.putOpt("uri_skip_list", prefsURISkipList)
            // Skips fb<digits>: URIs unless campaign_ids appears after the scheme.
            prefsURISkipList.put("^fb\\d+:((?!campaign_ids).)*$")
            prefsURISkipList.put("^li\\d+:")
            prefsURISkipList.put("^pdk\\d+:")
            prefsURISkipList.put("^twitterkit-.*:")
            prefsURISkipList.put("^com\\.googleusercontent\\.apps\\.\\d+-.*:\\/oauth")
            // Non-http schemes, and http(s) URLs with a path, query or fragment, are skipped when
            // they contain credential words such as password, oauth or access token, in any case.
            prefsURISkipList.put("^(?i)(?!(http|https):).*(:|:.*\\b)(password|o?auth|o?auth.?token|access|access.?token)\\b")
            prefsURISkipList.put("^(?i)((http|https):\\/\\/).*[\\/|?|#].*\\b(password|o?auth|o?auth.?token|access|access.?token)\\b")
        } catch (ignore: JSONException) {
            StringUtils2.logError(ignore.message)
        }
        val prefs = PreferenceStore.getInstance(context)
        var uriSkipArray = JSONObject()
        // Use the stored skip list config if there is one, else the default above
        val skipURIFormatText = prefs.readString("skip_url_format_key")
        // "bnc_no_value" counts as nothing stored, so the built-in defaults apply.
        if (!TextUtils.isEmpty(skipURIFormatText) && "bnc_no_value" != skipURIFormatText) {
            try {
                uriSkipArray = JSONObject(skipURIFormatText)
            } catch (ignore: JSONException) {
                // A stored value that is not valid JSON leaves an empty config, so no URI is
                // skipped and the defaults are not used.
                StringUtils2.logError(ignore.message)
            }
        } else {
            uriSkipArray = extra as JSONObject
        }
        uriSkipConfig = uriSkipArray
        // The accepted list starts empty, so filterUri rejects only by skip pattern until patterns
        // are added.
        primary = ArrayList<String>()
    }

    constructor(pair:ConfigPair){
        kind=3
        primary =pair.primaryRef as JSONObject?
        extra=pair.secondaryRef as JSONObject?
    }

    constructor(path: String) {
        kind = 14
        // The lock file sits next to the given path, so "data/db" locks "data/db.lck".
        primary = path + ".lck"
    }

    constructor(row: GoalRow) {
        kind = 13
        extra = row
    }

    // options and style are not kept.
    constructor(content: ShareableContent?, listener: TaggedWrapper?, options: ShareOptions?, style: ShareStyle?) {
        kind = 7
        extra = content
        primary = listener
    }

    override fun trackShare(channel:String?) {  (primary as TaggedWrapper).trackShare(channel) }

    override fun onShareResult(sharedLink: String?, sharedChannel: String?, error: LinkError?) {
        val name = StandardEvent.SHARE.getName()
        val eventFacets = HashMap<String, Any>()
        val eventData = JSONObject()
        val customData = JSONObject()
        var isStandardEvent = false
        // name comes from StandardEvent.SHARE, so this always finds a match and the request goes
        // to TrackStandardEvent.
        for (event in StandardEvent.values()) {
            if (name == event.getName()) {
                isStandardEvent = true
                break
            }
        }
        val contentItems = ArrayList<ShareableContent>()
        if (error == null) {
            val linkKey = EventKey.SharedLink.key
            try {
                customData.put(linkKey, sharedLink)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val channelKey = EventKey.SharedChannel.key
            try {
                customData.put(channelKey, sharedChannel)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Content items are sent only on success, while an error sends just its message.
            Collections.addAll(contentItems, extra as ShareableContent)
        } else {
            val errorKey = EventKey.ShareError.key
            val message = error.message
            try {
                customData.put(errorKey, message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val context = ShopListViewModel.getInstance().context
        val requestPath = if (isStandardEvent) ResetPasswordCallback.TrackStandardEvent else ResetPasswordCallback.TrackCustomEvent
        if (ShopListViewModel.getInstance() != null) {
            val request = LogEventRequest(context, requestPath)
            val eventJSON = JSONObject()
            try {
                eventJSON.put(EventKey.Name.key, name)
                if (customData.length() > 0) {
                    eventJSON.put(EventKey.CustomData.key, customData)
                }
                if (eventData.length() > 0) {
                    eventJSON.put(EventKey.EventData.key, eventData)
                }
                if (eventFacets.size > 0) {
                    for ((key, value) in eventFacets) {
                        eventJSON.put(key, value)
                    }
                }
                if (contentItems.size > 0) {
                    val items = JSONArray()
                    eventJSON.put(EventKey.ContentItems.key, items)
                    for (item in contentItems) {
                        items.put(item.toJson())
                    }
                }
                request.putPayload(eventJSON)
            } catch (e: JSONException) {
                StringHelpers.logException(e, StringBuilder("Caught JSONException "))
            }
            // Runs even when building eventJSON failed partway, with whatever was added before the
            // failure.
            request.finalizePayload(eventJSON)
            StringUtils2.logVerbose("Preparing V2 event, user agent is " + ShopListViewModel.userAgent)
            if (TextUtils.isEmpty(ShopListViewModel.userAgent)) {
                StringUtils2.logVerbose("User agent is empty, handleNewRequest adding process wait lock USER_AGENT_STRING_LOCK")
                request.waitLocks.add(ProcessLock.USER_AGENT_STRING_LOCK)
            }
            ShopListViewModel.getInstance().requestQueue.enqueue(request)
        }
    }

    override fun toString(): String {
        return when (kind) {
            4 -> "Bounds{lower=" + (primary as ShopListLoadTask?) + " upper=" + (extra as ShopListLoadTask?) + "}"
            13 -> {
                val variable = primary as GoalVariable?
                var text = "[ "
                if (variable != null) {
                    // Prints the first nine weights, so weights must hold at least nine.
                    for (i in 0 until 9) {
                        text = text + (primary as GoalVariable).weights[i] + " "
                    }
                }
                text + "] " + (primary as GoalVariable?)
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var uriSkipConfig: JSONObject? = null

        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: ContinuationHandler): DrawableHolder {
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, SizedDecodeListener(width, height, options))
            // Any result that is not animated, such as a still image, is rejected.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return DrawableHolder(drawable, 2)
        }
    }

    fun insertRange(start:Int , count:Int) {
        val data = primary as IntArray?
        if (data == null || start >= data.size) {
            return  }

        val end: Int = start + count
        ensureCapacity(end)

        val grown = primary as IntArray
        // Shifts slots from start right by count inside the same array, and values pushed past the
        // end are lost. With 11 slots, start 2 and count 3, slots 2..7 move to 5..10 and slots
        // 2..4 become -1.
        System.arraycopy(grown, start, grown, end, grown.size - start - count)
        Arrays.fill(primary as IntArray, start, end, -1)
        val entries = extra as ArrayList<FullSpanEntry>?
        if (entries != null) {
            // Entries at or after start move along with the shifted slots.
            for (i in entries.size - 1 downTo 0) {
                val entry: FullSpanEntry = (extra as ArrayList<FullSpanEntry>).get(i)
                if (entry.position >= start) {
                    entry.position += count
                }
            }
        }
    }

    fun removeRange(start:Int , count:Int) {
        val data = primary as IntArray?
        if (data == null || start >= data.size) {
            return  }

        val end: Int = start + count
        ensureCapacity(end)

        val grown = primary as IntArray
        // With 11 slots, start 2 and count 3, slots 5..10 move to 2..7 and slots 8..10 become -1.
        System.arraycopy(grown, end, grown, start, grown.size - start - count)
        val shifted = primary as IntArray
        Arrays.fill( shifted, shifted.size - count, shifted.size, -1)
        val entries = extra as ArrayList<FullSpanEntry>?
        if (entries != null) {
            // Iterating backwards keeps removeAt from skipping the entry that slides into index i.
            for (i in entries.size - 1 downTo 0 ) {
                val entry: FullSpanEntry = (extra as ArrayList<FullSpanEntry>).get(i)
                if (entry.position >= start ) {
                    // Entries inside the removed range are dropped, and later ones shift down by
                    // count.
                    if (entry.position < end) {
                        (extra as ArrayList<FullSpanEntry>).removeAt(i)
                    } else {
                        entry.position -= count
                    }
                }
            }
        }
    }
 }
