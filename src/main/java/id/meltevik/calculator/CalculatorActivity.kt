package id.meltevik.calculator

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Only makes the banner visible; context is not used here.
 */
fun showAds(context: Context, banner: FrameLayout){
    banner.visibility = View.VISIBLE
}
