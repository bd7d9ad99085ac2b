/*
 * A card container that reacts to its host's lifecycle. It implements LifecycleObserver, so once
 * registered, the host's ON_STOP event calls stopTicker. That clears every pending message on the
 * nested Observable ticker's Handler. The tab strip, pager and card child views are looked up by
 * id only on first access, through lazy delegates.
 */
package com.quaderio.android.designsystem.components.card

import android.os.Handler
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2

import com.quaderio.android.designsystem.R
import com.google.android.material.tabs.TabLayout

import java.util.Observable

class UrbiUICardUpdateView protected constructor() : FrameLayout(null), LifecycleObserver {
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout) }
    private val viewPager by lazy { findViewById<ViewPager2>(R.id.viewPager) }
    private val ticker by lazy { UrbiCardUpdateTicker() }
    private val cardLayout by lazy { findViewById<CardView>(R.id.cardViewTest) }

    /**
     * Runs only while this view is registered as an observer of some Lifecycle. It does nothing if
     * the ticker never created its handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopTicker() {
        ticker.stop()
    }
    inner class UrbiCardUpdateTicker: Observable() {
        private lateinit var handler: Handler

        fun stop() {
            // The isInitialized check avoids the exception a lateinit read throws before
            // assignment. Passing null removes all callbacks and messages, not just one token.
            if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
        }
    }
}
