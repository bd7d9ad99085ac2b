package com.quaderio.android

import android.app.Activity
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.urbiscan.camera.processor.ProcessorCallback
import co.fendetor.android.urbiscan.camerax.CameraXPortraitActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import co.fendetor.android.transpo.atac.presentation.utils.AtacConstants
import garvovia.vixtechnology.com.vixmticketingsdk.R as SdkR
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import com.quaderio.android.stubs.device.ShadowDeferredLifecycleHelper
import com.quaderio.android.stubs.device.ShadowGoogleApiAvailability
import com.quaderio.android.stubs.device.ShadowGoogleApiClientBuilder
import com.quaderio.android.stubs.device.ShadowLocationServices
import com.quaderio.android.stubs.device.ShadowMapView
import com.quaderio.android.stubs.device.ShadowSupportMapFragment
import com.quaderio.android.util.ReactNativeJson
import org.devio.rn.splashscreen.SplashScreen
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.mts.MtsServer
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.util.logging.LogManager

/**
 * The program's start: runs the app under Robolectric as the React host would, with the backend and
 * ticketing-server stand-ins on 127.0.0.1, and plays the JS side from a script (-Dscript=<file>, relative to app/;
 * example.txt by default). A line is a bridge call, the React method's name and its JSON arguments
 * (`$BACKEND` is the backend's URL, `$TOKEN` the auth header of its user 42 as JS holds it after its login), or a
 * UI step (see README). Prints promise outcomes, events sent to JS, notifications, toasts and, after each step, the
 * screen in front. It plays the device too: a phone's screen, Play services with a (blank) map renderer, the manifest's
 * content providers, a camera, permissions the user allows, a clock that runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi",
    shadows = [ShadowGoogleApiAvailability::class, ShadowGoogleApiClientBuilder::class, ShadowSupportMapFragment::class, ShadowMapView::class,
        ShadowDeferredLifecycleHelper::class, ShadowLocationServices::class])
class Start {
    /** A screen on the stack; its result goes to [resultTo] as the answer to [requestCode]. */
    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int, var resultTo: Screen?) {
        val activity: Activity get() = controller.get()
    }

    private val stack = mutableListOf<Screen>()
    private val promises = mutableListOf<Pair<String, Promise>>()
    private var eventsShown = 0
    private var toastsShown = 0
    private val notificationsShown = mutableSetOf<Notification>()
    private var clock = System.currentTimeMillis()
    private var answered: Any? = null
    private val notifications get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    @Test
    fun run() {
        ShadowLog.stream = null // the app's log stays out of the start's output
        LogManager.getLogManager().reset()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> println("crash: $e") }
        AndroidKeyStoreProvider.install()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val backend = BackendServer()
        val url = backend.start()
        val token = backend.state.login("42")
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val mts = MtsServer.start(app.getString(SdkR.string.base_url), AtacConstants.PUBLIC_IDENTIFIER, AtacConstants.CONNECTION_KEY)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach { // created as the system does
            @Suppress("UNCHECKED_CAST") Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        stack.add(Screen(Robolectric.buildActivity(MainActivity::class.java).setup(), -1, null))
        SplashScreen.hide(top()) // as the JS side does once its first screen is up
        val context = app.reactNativeHost.reactInstanceManager.currentReactContext as ReactApplicationContext
        val module = context.getNativeModule(UrbiNativeUtils::class.java)!!
        File(System.getProperty("script") ?: "example.txt").forEachLine { raw ->
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) return@forEachLine
            println("> $line")
            val (cmd, rest) = (line.split(" ", limit = 2) + "").take(2)
            try {
                when (cmd) {
                    "click" -> click(rest)
                    "type" -> type(rest)
                    "touch" -> touch(find(rest), 0.5f, 0.5f)
                    "drag" -> rest.split(" ").let { touch(find(it[0]), it[1].toFloat(), it[2].toFloat()) }
                    "pick" -> rest.split(" ", limit = 2).let { pick(find(it[0]), it[1]) }
                    "photo" -> (top() as CameraXPortraitActivity).returnPortrait(Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888))
                    "scan" -> @Suppress("UNCHECKED_CAST") (top() as ProcessorCallback<String>).scannedResults(rest)
                    "tap" -> shadowOf(notifications).allNotifications.last { n ->
                        listOf("android.title", "android.text").any { n.extras.getCharSequence(it)?.contains(rest) == true }
                    }.contentIntent.send()
                    "back" -> dialogs().lastOrNull()?.onBackPressed() ?: top().onBackPressed()
                    "screen" -> {}
                    "wait" -> settle(rest.toInt() * 40)
                    "view" -> view(app, context, rest)
                    else -> call(module, cmd, rest.replace("\$BACKEND", url).replace("\$TOKEN", token))
                }
                settle()
            } catch (e: Throwable) {
                println("error: ${(if (e is InvocationTargetException) e.cause else e)}")
            }
            report(context)
        }
        backend.shutdown()
        mts.stop()
    }

    private fun top() = stack.last().activity

    private fun call(module: UrbiNativeUtils, name: String, json: String) {
        val method = module.javaClass.methods.first { it.name == name && it.isAnnotationPresent(ReactMethod::class.java) }
        val tokens = JSONTokener(json)
        val args = method.parameterTypes.map { type ->
            if (type == Promise::class.java) Promise().also { promises.add(name to it) }
            else when (val v = tokens.nextValue()) {
                JSONObject.NULL -> null
                is JSONObject -> ReactNativeJson.convertJsonToMap(v)
                is JSONArray -> ReactNativeJson.convertJsonToArray(v)
                is Number -> if (type == Double::class.java || type == Double::class.javaObjectType) v.toDouble() else v.toInt()
                else -> v
            }
        }
        method.invoke(module, *args.toTypedArray())
    }

    @Suppress("UNCHECKED_CAST")
    private fun view(app: MainApplication, context: ReactApplicationContext, rest: String) {
        val (name, props) = rest.split(" ", limit = 2)
        val manager = app.reactNativeHost.reactInstanceManager.getOrCreateViewManagers(context)
            .first { it.name == name } as ViewManager<View>
        val view = manager.createView(ThemedReactContext(context, stack.first().controller.get()))
        (stack.first().controller.get() as MainActivity).navigator.rootLayout.addView(view)
        manager.updateProperties(view, ReactNativeJson.convertJsonToMap(JSONObject(props)))
    }

    /** Runs the main looper with its clock following real time. */
    private fun tick() {
        val now = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock))
        clock = now
    }

    /**
     * Runs the main looper while background work lands (rounds of at least 25 ms), running started services as the
     * system does, following activities as they start and finish, and allowing the permissions that screens ask for.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun settle(rounds: Int = 40) {
        repeat(rounds) {
            tick()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { s ->
                val type = Class.forName(s.component!!.className) as Class<Service>
                if (IntentService::class.java.isAssignableFrom(type)) Robolectric.buildIntentService(type as Class<IntentService>, s).create().startCommand(0, 1)
                else Robolectric.buildService(type, s).create().startCommand(0, 1)
            }
            shadowOf(top()).nextStartedActivityForResult?.let {
                if (it.intent.component != null) launch(it.intent, it.requestCode)
                else if (it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) println("started: ${it.intent}")
            }
            stack.drop(1).filter { it.activity.isFinishing }.forEach(::close)
            shadowOf(top()).lastRequestedPermission?.takeIf { it !== answered }?.let {
                answered = it
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*it.requestedPermissions)
                top().onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
            Thread.sleep(25)
        }
    }

    /** Starts an activity as the system does, following the flags CLEAR_TOP, SINGLE_TOP and FORWARD_RESULT. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent, requestCode: Int) {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val flag = { f: Int -> intent.flags and f != 0 }
        val found = stack.lastOrNull { it.activity.javaClass == type }
        if (found != null && flag(Intent.FLAG_ACTIVITY_CLEAR_TOP)) while (top() !== found.activity) {
            top().finish()
            close(stack.last())
        }
        if (top().javaClass == type && flag(Intent.FLAG_ACTIVITY_SINGLE_TOP)) {
            stack.last().controller.pause().newIntent(intent).resume()
            return
        }
        val caller = stack.last()
        val forward = flag(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        caller.controller.pause()
        stack.add(Screen(Robolectric.buildActivity(type, intent).setup(), if (forward) caller.requestCode else requestCode, if (forward) caller.resultTo else caller.takeIf { requestCode >= 0 }))
        if (forward) caller.resultTo = null
        caller.controller.stop()
    }

    /** Takes a finished screen off the stack, hands its result to the screen that asked and brings back the one below. */
    private fun close(screen: Screen) {
        val front = screen === stack.last()
        stack.remove(screen)
        if (front) screen.controller.pause()
        val finished = shadowOf(screen.activity)
        screen.resultTo?.takeIf { it in stack }?.let { shadowOf(it.activity).internalCallDispatchActivityResult(null, screen.requestCode, finished.resultCode, finished.resultIntent) }
        if (front) stack.last().controller.restart().resume()
        (if (front) screen.controller.stop() else screen.controller).destroy()
    }

    private fun report(context: ReactApplicationContext) {
        promises.filter { it.second.settled }.forEach { println("promise ${it.first}: ${it.second}") }
        promises.removeAll { it.second.settled }
        context.jsCalls.drop(eventsShown).forEach { println("event: $it") }
        eventsShown = context.jsCalls.size
        shadowOf(notifications).allNotifications.filter { notificationsShown.add(it) }.forEach { // a new one, or one that replaced another
            println("notification: ${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.text")}")
        }
        if (ShadowToast.shownToastCount() > toastsShown) println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsShown = ShadowToast.shownToastCount()
        val activity = top()
        println("screen: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { fragment(it, "  ") }
        dialogs().forEach { println("  dialog ${it.javaClass.simpleName}: ${texts(it.window!!.decorView)}") }
        popup()?.let { println("  popup: ${texts(it)}") }
        println("  texts: ${texts(activity.window.decorView)}")
    }

    private fun fragment(f: Fragment, indent: String) {
        if (!f.isAdded || f.isHidden) return
        println("${indent}fragment ${f.javaClass.simpleName}")
        f.childFragmentManager.fragments.forEach { fragment(it, "$indent  ") }
    }

    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        (if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence())

    private fun texts(root: View) = views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }
        .map { (it as TextView).text.toString().replace("\n", " ") }.toList()

    /** The dialogs showing over the screen in front (those of the screens below stay behind it). */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }.let { it == null || it === top() }
    }

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView

    /** Where a tap lands: a popup, else the dialog in front (what is behind it can't be tapped), else the screen. */
    private fun roots() = listOfNotNull(popup(), dialogs().lastOrNull()?.window?.decorView ?: top().window.decorView)

    /** Where several views answer to the key, the one with focus (as a keyboard types into it), else the first. */
    private fun lookup(key: String): View? = roots().firstNotNullOfOrNull { root ->
        views(root).filter { v ->
            v.isShown && ((v is TextView && ((v !is EditText && v.text.toString() == key) || v.hint?.toString() == key)) ||
                (v.id != View.NO_ID && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == key))
        }.let { found -> found.firstOrNull { it.isFocused } ?: found.firstOrNull() }
    }

    /** The view with this text or id; lists on screen are scrolled, row by row, to a row that shows it. */
    private fun find(key: String): View = lookup(key) ?: roots().flatMap { views(it).filter { v -> v.isShown && (v is RecyclerView || v is AbsListView) } }
        .firstNotNullOfOrNull { list ->
            (0 until ((list as? RecyclerView)?.adapter?.itemCount ?: (list as? AbsListView)?.count ?: 0)).firstNotNullOfOrNull { row ->
                if (list is RecyclerView) list.scrollToPosition(row) else (list as AbsListView).setSelection(row)
                Thread.sleep(20)
                tick()
                lookup(key)
            }
        } ?: error("no view '$key' on screen")

    /** Types into the view that the first words name (an id, or a hint of several words); the rest is the text. */
    private fun type(rest: String) {
        val words = rest.split(" ")
        val n = (words.size downTo 2).firstOrNull { lookup(words.take(it).joinToString(" ")) != null } ?: 1
        (find(words.take(n).joinToString(" ")) as TextView).apply { requestFocus() }.text = words.drop(n).joinToString(" ") // focused first, as a tap does
    }

    /** Clicks the view or the nearest clickable one around it; a row of a list gets the list's item click. */
    private fun click(key: String) {
        var v: View? = find(key)
        while (v != null && !v.isClickable) {
            val list = v.parent as? AdapterView<*>
            if (list != null) {
                val row = list.getPositionForView(v)
                list.performItemClick(v, row, list.getItemIdAtPosition(row))
                return
            }
            v = v.parent as? View
        }
        (v ?: find(key)).takeIf { it.isEnabled }?.performClick() // a disabled view takes the tap and does nothing
    }

    /** A finger put down on the view at [from] of its width, moved to [to] and lifted (at its middle height). */
    private fun touch(v: View, from: Float, to: Float) {
        val y = v.height / 2f
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, x) ->
            v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, v.width * x, y, 0))
        }
    }

    /** Opens a dropdown or a spinner and taps its entry with this text. */
    private fun pick(v: View, text: String) {
        if (v is AutoCompleteTextView) v.showDropDown() else v.performClick()
        settle()
        click(text)
    }
}
