/*
 * Hosts the main screen: two fragments in a ViewPager2 that are switched only from a bottom
 * navigation bar. On creation it prepares the speech engine environment, then builds the pager and
 * its adapter. The navigation listener maps each menu item to a page index. Swiping is turned off,
 * so the bar is the only path between pages.
 */
package com.mellaro.aibot

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mellaro.aibot.fragment.MyFragment
import com.mellaro.aibot.fragment.SquareFragment

class MainActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager2
    private lateinit var bottomNavigationView: BottomNavigationView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Runs with the application context before any views or fragments are built, so both pages
        // start after the speech environment is set up.
        SpeechEngineGenerator.PrepareEnvironment(applicationContext, application)


        viewPager = findViewById(R.id.viewPager2)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)

        // With swiping off, the pager never changes page by itself, so the bar's selection and the
        // visible page cannot drift apart.
        viewPager.isUserInputEnabled = false // 禁用滑动


        // 设置 ViewPager 的适配器
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Position 0 is the square page and 1 is the "my" page; these indices must match the
            // ones used in the navigation listener below.
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> SquareFragment() // 广场
                    1 -> MyFragment() // 我的
                    else -> throw IllegalArgumentException("Invalid position")
                }
            }

            // Must equal the number of branches in createFragment; a larger count would reach the
            // exception branch.
            override fun getItemCount(): Int = 2 // 两个 Fragment
        }

        // 设置底部导航栏的监听器
        bottomNavigationView.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                // Menu ids not listed here leave the page unchanged but are still reported as
                // handled.
                R.id.action_square -> viewPager.setCurrentItem(0)
                R.id.action_my -> viewPager.setCurrentItem(1)
            }
            // Returning true lets the bar show the tapped item as selected.
            true
        }

    }
}
