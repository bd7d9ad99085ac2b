package com.quaderio.android

import android.app.Activity
import android.app.IntentService
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import co.fendetor.android.transpo.atac.presentation.utils.AtacConstants
import garvovia.vixtechnology.com.vixmticketingsdk.R as SdkR
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.mts.MtsServer
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.logging.LogManager

/**
 * The program's start: runs the app under Robolectric as the React host would, with the backend and
 * ticketing-server stand-ins on 127.0.0.1, and plays the JS side from a script (-Dscript=<file>, relative to app/;
 * example.txt by default). A line is a bridge call, the React method's name and its JSON arguments
 * (`$BACKEND` is the backend's URL, `$TOKEN` the auth header of its user 42 as JS holds it after its
 * login), or a UI step: `click <text or id>`, `type <id> <text>`, `back`, `screen`,
 * `view <view manager> <JSON props>`. Prints promise outcomes, events sent to JS, toasts
 * and, after each step, the screen in front.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent?, val caller: Screen?)

    private val stack = mutableListOf<Screen>()
    private val promises = mutableListOf<Pair<String, Promise>>()
    private var eventsShown = 0
    private var toastsShown = 0
    private var notificationsShown = 0
    private val notifications get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    @Test
    fun run() {
        ShadowLog.stream = null // the app's log stays out of the start's output
        LogManager.getLogManager().reset()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> println("crash: $e") }
        AndroidKeyStoreProvider.install()
        val backend = BackendServer()
        val url = backend.start()
        val token = backend.state.login("42")
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val mts = MtsServer.start(app.getString(SdkR.string.base_url), AtacConstants.PUBLIC_IDENTIFIER, AtacConstants.CONNECTION_KEY)
        stack.add(Screen(Robolectric.buildActivity(MainActivity::class.java).setup(), null, null))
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
                    "type" -> rest.split(" ", limit = 2).let { (find(it[0]) as TextView).text = it.getOrElse(1) { "" } }
                    "back" -> ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.onBackPressed() ?: top().onBackPressed()
                    "screen" -> {}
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

    private fun top() = stack.last().controller.get()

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

    /** Runs the main looper while background work lands, running started services as the system does and following activities as they start and finish. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { s ->
                val type = Class.forName(s.component!!.className) as Class<Service>
                if (IntentService::class.java.isAssignableFrom(type)) Robolectric.buildIntentService(type as Class<IntentService>, s).create().startCommand(0, 1)
                else Robolectric.buildService(type, s).create().startCommand(0, 1)
            }
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started != null) {
                if (started.component == null) println("started: $started")
                else {
                    val caller = stack.last()
                    val activity = Class.forName(started.component!!.className) as Class<out Activity>
                    caller.controller.pause()
                    stack.add(Screen(Robolectric.buildActivity(activity, started).setup(), started, caller))
                    caller.controller.stop()
                }
            }
            val screen = stack.last()
            if (screen.caller != null && screen.controller.get().isFinishing) {
                stack.removeAt(stack.size - 1)
                val finished = shadowOf(screen.controller.get())
                screen.controller.pause()
                runCatching { shadowOf(screen.caller.controller.get()).receiveResult(screen.intent, finished.resultCode, finished.resultIntent) }
                screen.caller.controller.restart().resume()
                screen.controller.stop().destroy()
            }
            Thread.sleep(25)
        }
    }

    private fun report(context: ReactApplicationContext) {
        promises.filter { it.second.settled }.forEach { println("promise ${it.first}: ${it.second}") }
        promises.removeAll { it.second.settled }
        context.jsCalls.drop(eventsShown).forEach { println("event: $it") }
        eventsShown = context.jsCalls.size
        shadowOf(notifications).allNotifications.drop(notificationsShown).forEach {
            println("notification: ${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.text")}")
        }
        notificationsShown = shadowOf(notifications).allNotifications.size
        if (ShadowToast.shownToastCount() > toastsShown) println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsShown = ShadowToast.shownToastCount()
        val activity = top()
        println("screen: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { fragment(it, "  ") }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { println("  dialog ${it.javaClass.simpleName}: ${texts(it.window!!.decorView)}") }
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

    private fun roots() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.reversed() + top().window.decorView

    private fun find(key: String): View = roots().firstNotNullOfOrNull { root ->
        views(root).firstOrNull { v ->
            v.isShown && ((v is TextView && v.text.toString() == key) ||
                (v.id != View.NO_ID && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == key))
        }
    } ?: error("no view '$key' on screen")

    private fun click(key: String) {
        var v: View? = find(key)
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: find(key)).performClick()
    }
}
