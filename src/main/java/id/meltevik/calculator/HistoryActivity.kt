/*
 * Shows the calculator's saved history in a RecyclerView, loaded from DatabaseHelper as one of two
 * lists selected by adapter.viewTypeLock or adapter.viewTypeLockOpen. onCreate applies the theme
 * and language preferences before inflating, loads the banners and picks the starting list from
 * the "editBool" extra. typeView remembers which list is shown and drives the menu icon, the
 * delete-all call and the lock toggle. A swipe left deletes an entry. A swipe right either locks
 * an entry, or, for a locked one, rewrites its digits into the current number format and hands it
 * to CalculatorActivity through shared preferences for editing. The activity needs
 * CalculatorActivity.fa to exist when it is constructed and shares that activity's
 * isAppOpenAdsActive flag for ad timing.
 */
package id.meltevik.calculator

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import id.meltevik.calculator.Adapter.adapter
import id.meltevik.calculator.Ads.Fan
import id.meltevik.calculator.Model.HistoryListModel
import id.meltevik.calculator.databinding.ActivityHistoryBinding
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator
import java.util.ArrayList

class HistoryActivity : AppCompatActivity() {
    lateinit var binding: ActivityHistoryBinding
    lateinit var adsManager: AdsManager
    var adapterRecyclerView : adapter? = null
    var dbHandler : DatabaseHelper? = null
    var deleted = false
    /**
     * Read once, when this activity object is constructed; the !! throws if CalculatorActivity.fa
     * is null at that moment.
     */
    val activity = CalculatorActivity.fa!!
    /**
     * 0 means the list was loaded with adapter.viewTypeLock, 1 with adapter.viewTypeLockOpen;
     * onCreate, the lock toggle and deleteAllHistory all rely on this pairing.
     */
    var typeView: Int = 0
    var listItems: ArrayList<HistoryListModel> = ArrayList()
    /**
     * Filled by displayFormat from "keyFormat": formatSeparator is the digit grouping character
     * and formatKoma the decimal mark.
     */
    var formatSeparator = ""
    var formatKoma = ""
    companion object {
        /**
         * Points at the live instance; onDestroy clears it only if it still points at that
         * instance.
         */
        var fa: HistoryActivity? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Published before anything else so other code can reach this activity during setup.
        fa = this
        // Set Language
        var sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Preferences store the language and theme as strings and parse them to Int, so a
        // non-numeric value throws here; the language result is also forced non-null.
        val newSelectedLanguages = sharedPrefs.getString("keyLanguages", "1")?.toInt()!!
        val newSelectedValue = sharedPrefs.getString("keyThemes", "1")?.toInt()
        // Theme values 1, 3 and 4 follow the system night mode and 2 forces night; any other value
        // leaves the night mode unchanged.
        if (newSelectedValue == 1 || newSelectedValue == 3 || newSelectedValue == 4) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else if (newSelectedValue == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        val settingsActivity = SettingsActivity()
        // The locale is applied to resources before the layout is inflated, so strings loaded
        // afterwards use the chosen language.
        resources.updateConfiguration(settingsActivity.setLocale(this, newSelectedLanguages), resources.displayMetrics)
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The Fan banner is requested first; the AdMob banner is only loaded into the same
        // container once MobileAds.initialize reports back.
        Fan.loadBanner(binding.historyBanner, binding.mainBannerFan, binding.recycleview)
        MobileAds.initialize(this) {
            adsManager = AdsManager()
            adsManager.loadBanner(this, binding.historyBanner, AdView(this), getString(R.string.banner))
            showAds(this, binding.historyBanner)
        }
        setSupportActionBar(binding.historyToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        // The black backgrounds of prefs2 apply for theme 2 always, and for theme 1 only while the
        // system is in night mode; themes 3 and 4 keep the layout defaults.
        when(newSelectedValue) {
            1 -> when(this.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK){
                Configuration.UI_MODE_NIGHT_YES -> prefs2()
            }
            2 -> prefs2()
        }

        dbHandler = DatabaseHelper(this)
        // A missing extra reads as 0, so only an explicit 1 opens the viewTypeLockOpen list and
        // sets typeView to 1.
        if (intent.getIntExtra("editBool", 0) == 1){
            listItems = dbHandler!!.getAllHistory(adapter.viewTypeLockOpen)
            adapterRecyclerView = adapter(this, listItems, adapter.viewTypeLockOpen)
            typeView = 1
        }
        else {
            listItems = dbHandler!!.getAllHistory(adapter.viewTypeLock)
            adapterRecyclerView = adapter(this, listItems, adapter.viewTypeLock)
        }

        Log.d("Hishhff", listItems.toString())

        binding.recycleview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recycleview.adapter = adapterRecyclerView
        adapterRecyclerView?.notifyDataSetChanged()
        // Recreation is only attempted when the RecyclerView is not in a layout pass and the list
        // exceeds adapter.limit.
        if (!binding.recycleview.isComputingLayout){
            if (listItems.size > adapter.limit){
                recreate()
            }
        }
        binding.recycleview.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
        // simpleCallBack is a property initialised when the object is constructed, so it already
        // exists here even though it is declared further down.
        var itemTouchHelper = ItemTouchHelper(simpleCallBack)
        itemTouchHelper.attachToRecyclerView(binding.recycleview)
    }

    // Set History Menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The lock item's icon and title mirror typeView, matching the changes made by the
        // historylock branch of onOptionsItemSelected.
        menuInflater.inflate(R.menu.historytoolbar, menu)
        val items = menu?.findItem(R.id.historylock)
        if (typeView == 0) {
            items?.icon = ContextCompat.getDrawable(this, R.drawable.ic_lock)
            items?.title = getString(R.string.locked)
        }
        else if (typeView == 1) {
            items?.icon = ContextCompat.getDrawable(this, R.drawable.ic_lock_open)
            items?.title = getString(R.string.unlocked)
        }
        return true
    }

    //swipe to reveal options: left deletes, right locks or edits
    val simpleCallBack = object : SwipeGesture() {
        // The adapter position indexes listItems directly, so listItems must be the same list the
        // current adapter shows; the lock toggle keeps the two in step by replacing both together.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            var position = viewHolder.adapterPosition
            // Swipe left removes the row from the database and the list, and sets deleted so the
            // next onChildDraw skips its list lookup once.
            if (direction == ItemTouchHelper.LEFT) {
                var histObject = listItems[position]
                val dataID = histObject.id
                deleted = true
                val check = dbHandler?.deleteHistory(dataID)
                if (check!!) Log.d("SuccessDeleted", check.toString())
                // The entry is removed from the backing list before notifyItemRemoved so the
                // adapter sees the new size when it animates the removal.
                listItems.removeAt(position)
                adapterRecyclerView?.notifyItemRemoved(position)

                Toast.makeText(this@HistoryActivity, getString(R.string.delete), Toast.LENGTH_SHORT).show()
            }
            else if (direction == ItemTouchHelper.RIGHT) {
                var listModel = listItems[position]
                val dataID = listModel.id
                // An entry with lock 0 is set to lock 1 in the database and leaves the list shown;
                // any other lock value opens the entry for editing instead.
                if (listModel.lock == 0) {
                    var check = dbHandler?.updateHistoryLock(dataID, 1)
                    if (check!!) Log.d("SuccessUpdated", check.toString())

                    Toast.makeText(this@HistoryActivity, getString(R.string.locked), Toast.LENGTH_SHORT).show()
                    listItems.removeAt(position)
                    adapterRecyclerView?.notifyItemRemoved(position)
                }
                else {

                    var operation = ""
                    var result = ""
                    // displayFormat refreshes the target separator and decimal mark from
                    // preferences, and the values are copied to locals for the conversion below.
                    displayFormat()
                    val formatSeparator1 = formatSeparator
                    val formatKoma1 = formatKoma
                    // listModel.format says which characters the entry was saved with. Each branch
                    // turns the saved grouping character into S and the saved decimal mark into K,
                    // then turns S and K into the current ones. The placeholders stop a direct
                    // swap from undoing itself. Example: format 1 "1.234,5" with current format 2
                    // becomes "1S234K5", then "1,234.5". A format outside 1 to 6 leaves operation
                    // and result empty.
                    when(listModel.format) {
                        1 -> {
                            operation = listModel.operation.replace(".", "S")
                            operation = operation.replace(",", "K")
                            result = listModel.result.replace(".", "S")
                            result = result.replace(",", "K")
                            operation = operation.replace("S", formatSeparator1)
                            operation = operation.replace("K", formatKoma1)
                            result = result.replace("S", formatSeparator1)
                            result = result.replace("K", formatKoma1)
                        }
                        2 -> {
                            operation = listModel.operation.replace(",", "S")
                            operation = operation.replace(".", "K")
                            result = listModel.result.replace(",", "S")
                            result = result.replace(".", "K")
                            operation = operation.replace("S", formatSeparator1)
                            operation = operation.replace("K", formatKoma1)
                            result = result.replace("S", formatSeparator1)
                            result = result.replace("K", formatKoma1)

                        }
                        3 -> {
                            operation = listModel.operation.replace(" ", "S")
                            operation = operation.replace(",", "K")
                            result = listModel.result.replace(" ", "S")
                            result = result.replace(",", "K")
                            operation = operation.replace("S", formatSeparator1)
                            operation = operation.replace("K", formatKoma1)
                            result = result.replace("S", formatSeparator1)
                            result = result.replace("K", formatKoma1)
                            // With space grouping, the space after "=" was also turned into S and
                            // then into the current separator; this restores "= ". Example: "=
                            // 12,5" saved as format 3 with current format 2 becomes "=S12K5", then
                            // "=,12.5", then "= 12.5".
                            result = when {
                                result.contains("=.") -> result.replace("=.", "= ")
                                result.contains("='") -> result.replace("='", "= ")
                                result.contains("=,") -> result.replace("=,", "= ")
                                else -> {
                                    result
                                }
                            }
                        }
                        4 -> {
                            operation = listModel.operation.replace(" ", "S")
                            operation = operation.replace(".", "K")
                            result = listModel.result.replace(" ", "S")
                            result = result.replace(".", "K")
                            operation = operation.replace("S", formatSeparator1)
                            operation = operation.replace("K", formatKoma1)
                            result = result.replace("S", formatSeparator1)
                            result = result.replace("K", formatKoma1)
                            // Same "= " restoration as format 3, for entries saved with space
                            // grouping and a dot decimal mark.
                            result = when {
                                result.contains("=.") -> result.replace("=.", "= ")
                                result.contains("='") -> result.replace("='", "= ")
                                result.contains("=,") -> result.replace("=,", "= ")
                                else -> {
                                    result
                                }
                            }
                        }
                        // Apostrophe grouping leaves the space after "=" untouched, so formats 5
                        // and 6 need no "= " repair.
                        5 -> {
                            operation = listModel.operation.replace("'", "S")
                            operation = operation.replace(".", "K")
                            result = listModel.result.replace("'", "S")
                            result = result.replace(".", "K")
                            operation = operation.replace("S", formatSeparator1)
                            operation = operation.replace("K", formatKoma1)
                            result = result.replace("S", formatSeparator1)
                            result = result.replace("K", formatKoma1)
                        }
                        6 -> {
                            operation = listModel.operation.replace("'", "S")
                            operation = operation.replace(",", "K")
                            result = listModel.result.replace("'", "S")
                            result = result.replace(",", "K")
                            operation = operation.replace("S", formatSeparator1)
                            operation = operation.replace("K", formatKoma1)
                            result = result.replace("S", formatSeparator1)
                            result = result.replace("K", formatKoma1)
                        }
                    }

                    Toast.makeText(this@HistoryActivity, getString(R.string.editmode), Toast.LENGTH_SHORT).show()
                    // CalculatorActivity is finished and then started again, and the entry reaches
                    // it through default shared preferences rather than intent extras; apply
                    // updates the in-memory values at once, before startActivity runs.
                    CalculatorActivity.fa?.finish()
                    val mainIntent = Intent(applicationContext, CalculatorActivity::class.java)
                    val editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                    editor.putInt("editID", dataID)
                    editor.putString("holderOperation", operation)
                    editor.putString("holderResult", result)
                    editor.putString("holderOperationSize", listModel.operation_textsize)
                    editor.putString("holderResultSize", listModel.result_textsize)
                    editor.apply()
                    startActivity(mainIntent)
                    finish()
                    // Returns straight away because this activity is finishing and nothing after
                    // the edit branch should run.
                    return
                }
            }
        }

        // Paints the swipe backgrounds: left is always red with a delete icon; right is red with a
        // lock icon, or green with an edit icon when the entry is locked.
        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            var colorHolder = "#FF5656"
            var editorImage = R.drawable.ic_lock
            // Right after a delete, the lookup by adapter position is skipped for one draw and the
            // flag is reset, so the removed index is not read again.
            if (!deleted) {
                val adapterPosition = viewHolder.adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val listModel = listItems[adapterPosition]
                    // The index found here is only logged; the colour choice depends on listModel
                    // alone.
                    val position = listItems.indexOf(listItems[adapterPosition])
                    Log.d("index", position.toString())
                    if (listModel.lock == 1) {
                        colorHolder = "#2EFF00"
                        editorImage = R.drawable.ic_edit
                    }
                }
            } else {
                deleted = false
            }
            RecyclerViewSwipeDecorator.Builder(
                this@HistoryActivity, c, recyclerView, viewHolder, dX, dY, actionState,
                isCurrentlyActive
            )
                .addSwipeLeftBackgroundColor(ContextCompat.getColor(this@HistoryActivity, R.color.red))
                .addSwipeLeftActionIcon(R.drawable.ic_delete)
                .addSwipeRightBackgroundColor(Color.parseColor(colorHolder))
                .addSwipeRightActionIcon(editorImage)
                .create().decorate()
            // The super call performs the normal translation of the row; the decorator above only
            // paints behind it.
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    //history menu action
    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // Clears the shared flag that onResume checks before leaving, the same as
            // onBackPressed does.
            android.R.id.home -> {
                activity.isAppOpenAdsActive = false
                finish()
            }
            R.id.historydelete -> {
                var sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
                val newSelectedValue = sharedPrefs.getString("keyThemes", "1")?.toInt()
                // The dialog uses MyDialogTheme under the same conditions that trigger prefs2:
                // theme 2, or theme 1 in system night mode.
                val builder =
                    when (newSelectedValue) {
                        2 -> {
                            AlertDialog.Builder(this, R.style.MyDialogTheme)
                        }
                        1 -> {
                            when (this.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                                Configuration.UI_MODE_NIGHT_YES -> {
                                    AlertDialog.Builder(this, R.style.MyDialogTheme)
                                }
                                else -> {
                                    AlertDialog.Builder(this)
                                }
                            }
                        }
                        else -> {
                            AlertDialog.Builder(this)
                        }
                    }
                builder.setTitle(getString(R.string.info))
                    .setMessage(alertButtonColor("D"))
                    .setPositiveButton(alertButtonColor("Y")) { dialog, _ ->
                        dbHandler?.deleteAllHistory(typeView)
                        // deleteAllHistory receives typeView so the database call knows which list
                        // is shown. The loop counts down from the end so each removeAt index stays
                        // valid while the list shrinks, and the whole list is refreshed
                        // afterwards.
                        for (i in listItems.size downTo  1)
                            listItems.removeAt(i - 1)
                        adapterRecyclerView?.notifyDataSetChanged()
                        dialog.dismiss()
                    }
                    .setNegativeButton(alertButtonColor("N")) { dialog, _ ->
                        dialog.dismiss()
                    }
                builder.show()
            }
            // Switches between the two lists: it reloads from the database, replaces both
            // listItems and the adapter so swipe positions index the new list, and flips typeView
            // and the menu item to match.
            R.id.historylock -> {
                if (typeView == 0) {
                    Log.d("LockkOpen", "hello")
                    item.icon = ContextCompat.getDrawable(this, R.drawable.ic_lock_open)
                    item.title = getString(R.string.unlocked)
                    listItems = dbHandler!!.getAllHistory(adapter.viewTypeLockOpen)
                    adapterRecyclerView = adapter(this, listItems, adapter.viewTypeLockOpen)
                    binding.recycleview.adapter = adapterRecyclerView
                    adapterRecyclerView?.notifyDataSetChanged()
                    typeView = 1
                }
                else if (typeView == 1) {
                    Log.d("Lockk", "helooo")
                    item.icon = ContextCompat.getDrawable(this, R.drawable.ic_lock)
                    item.title = getString(R.string.locked)
                    listItems = dbHandler!!.getAllHistory(adapter.viewTypeLock)
                    adapterRecyclerView = adapter(this, listItems, adapter.viewTypeLock)
                    binding.recycleview.adapter = adapterRecyclerView
                    adapterRecyclerView?.notifyDataSetChanged()
                    typeView = 0
                }
            }
        }
        // Every handled item still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    // Themes 2
    fun prefs2() {
        // Night styling for this screen: black toolbar and layout backgrounds.
        binding.historyToolbar.setBackgroundResource(R.color.black)
        binding.historyLayout.setBackgroundResource(R.color.black)
    }

    /**
     * Builds coloured dialog text: "D" is the message, "Y" the yes button and "N" the no button.
     * With theme 2, or theme 1 in night mode, all three are white; otherwise the message is black
     * and the buttons are red.
     */
    fun alertButtonColor(set: String): Spanned {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val newSelectedValue = sharedPrefs.getString("keyThemes", "1")?.toInt()
        val configuration = applicationContext.resources.configuration
        var htmlColor: String? = null
        var msg: String? = null
        when(set) {
            "D" -> {
                htmlColor = when(newSelectedValue) {
                    1 -> {
                        when(configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                            Configuration.UI_MODE_NIGHT_YES -> "#FFFFFF"
                            Configuration.UI_MODE_NIGHT_NO -> "#000000"
                            Configuration.UI_MODE_NIGHT_UNDEFINED -> "#000000"
                            else -> null
                        }
                    }
                    2 -> "#FFFFFF"
                    else -> "#000000"
                }
                msg = getString(R.string.clickDeleteAll)
            }
            "Y" -> {
                htmlColor = when(newSelectedValue) {
                    1 -> {
                        when(configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                            Configuration.UI_MODE_NIGHT_YES -> "#FFFFFF"
                            Configuration.UI_MODE_NIGHT_NO -> "#E5344D"
                            Configuration.UI_MODE_NIGHT_UNDEFINED -> "#E5344D"
                            else -> null
                        }
                    }
                    2 -> "#FFFFFF"
                    else -> "#E5344D"
                }
                msg = getString(R.string.yes)
            }
            "N" -> {
                htmlColor = when(newSelectedValue) {
                    1 -> {
                        when(configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                            Configuration.UI_MODE_NIGHT_YES -> "#FFFFFF"
                            Configuration.UI_MODE_NIGHT_NO -> "#E5344D"
                            Configuration.UI_MODE_NIGHT_UNDEFINED -> "#E5344D"
                            else -> null
                        }
                    }
                    2 -> "#FFFFFF"
                    else -> "#E5344D"
                }
                msg = getString(R.string.no)
            }
        }
        // htmlColor stays null for an unknown key, or for theme 1 when the night bits match none
        // of the three constants; both cases fall back to a red "yes" label, so "Q" returns red
        // yes text.
        return if (htmlColor != null) Html.fromHtml("<font color='$htmlColor'>$msg</font>")
        else Html.fromHtml("<font color='#E5344D'>${getString(R.string.yes)}</font>")
    }

    fun displayFormat() {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The default "1" gives dot grouping and a comma decimal mark; values outside 1 to 6 leave
        // both fields as they were, and a non-numeric value throws.
        val newSelectedValue = sharedPrefs.getString("keyFormat", "1")!!.toInt()
        when(newSelectedValue) {
            1 -> {
                formatSeparator = "."
                formatKoma = ","
            }
            2 -> {
                formatSeparator = ","
                formatKoma = "."
            }
            3 -> {
                formatSeparator = " "
                formatKoma = ","
            }
            4 -> {
                formatSeparator = " "
                formatKoma = "."
            }
            5 -> {
                formatSeparator = "'"
                formatKoma = "."
            }
            6 -> {
                formatSeparator = "'"
                formatKoma = ","
            }
        }
    }


    //Main Ads
    override fun onResume() {
        super.onResume()
        // When the shared flag is set, it is cleared and a Fan interstitial is shown once. The
        // flag is then set again through CalculatorActivity.fa as it is now, which can differ from
        // the instance captured in activity.
        if (activity.isAppOpenAdsActive) {
            activity.isAppOpenAdsActive = false
            Fan.interstitialFan(null, false, true)
        }
        CalculatorActivity.fa!!.isAppOpenAdsActive = true
    }

    override fun onPause() {
        // Removes every pending callback and message on Fan's shared native-banner handler, so no
        // banner refresh runs while this screen is paused.
        super.onPause()
        //Fan
        Fan.handlerNativeBanner.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check means a newer instance that has already set fa keeps its reference.
        if (fa == this) fa = null
    }

    override fun onBackPressed() {
        // Clears the shared ad flag and restarts Fan's native banner repeat before the default
        // back handling finishes the activity.
        activity.isAppOpenAdsActive = false
        Fan.nativeBannerRepeat2()
        super.onBackPressed()
    }
}
