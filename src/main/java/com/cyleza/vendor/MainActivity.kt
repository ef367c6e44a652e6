/*
 * Sets up the app's one screen. Each creation re-initializes RetrofitClient with this activity and
 * inflates the layout. Only on a fresh start does it place a StatsFragment into contentFrame.
 */
package com.cyleza.vendor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cyleza.vendor.fragments.StatsFragment
import com.cyleza.vendor.network.RetrofitClient

/**
 * The launcher: hands the session to RetrofitClient and shows the statistics screen.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the layout and fragment exist, so RetrofitClient is set up before
        // StatsFragment is created. Because it runs on every onCreate, a session saved since the
        // last launch is read again.
        RetrofitClient.initialize(this)
        setContentView(R.layout.activity_main)

        // A restored activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentFrame, StatsFragment())
                .commit()
        }
    }
}
