/*
 * Inflates the about page and gives each of its two tappable views its own AboutMeClickListener.
 * Each listener gets this fragment and a mode number that tells them apart: 0 for the privacy
 * entry and 1 for the back arrow.
 */
package com.zentenix.page.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentenix.android.iosland.R
import listeners.AboutMeClickListener

/**
 * About: the privacy page entry and back.
 */
class AboutMeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_about_me, container, false)
        // requireViewById throws when the layout lacks the id, so a renamed view fails when the
        // page is created rather than on the first tap.
        view.requireViewById<View>(R.id.privacy_entry).setOnClickListener(AboutMeClickListener(this, 0))
        view.requireViewById<View>(R.id.iv_back).setOnClickListener(AboutMeClickListener(this, 1))
        return view
    }
}
