/*
 * Binds calculator history entries to rows of a RecyclerView and keeps each entry's name in step
 * with the database. Each bind creates a DatabaseHelper, reads the theme and number-format
 * preferences, colors the row, and rewrites the stored operation and result text into the current
 * display format. displayFormat must run before that rewrite, because it sets the formatSeparator
 * and formatKoma fields that the rewrite reads. When viewType is viewTypeLock, getItemCount caps
 * the rows at limit, and onBindViewHolder deletes the oldest entries until the list fits. A long
 * press copies a row's text to the clipboard, and a tap passes its text through shared preferences
 * to a new CalculatorActivity.
 */
package id.meltevik.calculator.Adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import id.meltevik.calculator.CalculatorActivity
import id.meltevik.calculator.DatabaseHelper
import id.meltevik.calculator.Model.HistoryListModel
import id.meltevik.calculator.R
import id.meltevik.calculator.databinding.Holder1Binding

import java.util.ArrayList

/**
 * The adapter mutates items in place through removeAt, so the caller's list shrinks along with the
 * database. The constructor viewType selects the row cap; it is separate from the per-row viewType
 * parameter of onCreateViewHolder.
 */
class adapter(val context : Context, val items : ArrayList<HistoryListModel>, val viewType :Int) : RecyclerView.Adapter<adapter.ViewHolder>()
{
    /**
     * limit caps the row count only when the constructor viewType equals viewTypeLock, and both
     * getItemCount and onBindViewHolder check it.
     */
    companion object {
        val viewTypeLock = 0
        val limit = 15
        val viewTypeLockOpen = 1
    }

    /**
     * This field is replaced by a new helper at the start of every bind. Name watchers read the
     * field when they fire, so they use whichever helper was created last.
     */
    var dbHandler: DatabaseHelper? = null
    /**
     * These hold the grouping separator and the decimal mark for the current keyFormat preference,
     * and displayFormat writes both of them. If keyFormat is outside 1 to 6, they keep the values
     * from an earlier call.
     */
    var formatSeparator: String = ""
    var formatKoma: String = ""

    /**
     * Caches the binding's views. nameWatcher keeps the watcher attached by the last bind, so the
     * next bind of a recycled holder can detach it first.
     */
    class ViewHolder(view: Holder1Binding) : RecyclerView.ViewHolder(view.root) {
        val holder: FrameLayout = view.holder
        val tvOperation: TextView = view.tvOperation
        val tvResult: TextView = view.tvResult
        val clHistory: ConstraintLayout = view.clHistory
        val tvTime: TextView = view.tvTime
        val etName: EditText = view.etName
        var nameWatcher: TextWatcher? = null
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dbHandler = DatabaseHelper(context)

        // Locked history keeps at most `limit` entries: drop the oldest one
        if (items.size > limit && viewType == viewTypeLock) {
            // Each bind that finds more than `limit` entries removes exactly one, from both the
            // database and the list, then binds the holder again until the excess is gone. The
            // count stays at `limit`, so the rows need no notification.
            val item = items[0]
            // The delete result is only logged. The list entry at index 0 is removed whether or
            // not the database delete succeeded.
            val success = dbHandler?.deleteHistory(item.id) as Boolean
            if (success) {
                Log.d("SuccessDeleted", success.toString())
            }
            items.removeAt(0)
            // Worked case: with 17 entries and a limit of 15, two recursive calls each remove one
            // entry, leaving 15. The third call then takes the else branch and binds
            // items[position] from the trimmed list.
            onBindViewHolder(holder, position)
        } else {
            val item = items[position]
            // The theme is stored as a string with a default of "1", and the when block further
            // down converts it with toInt.
            val s = PreferenceManager.getDefaultSharedPreferences(context)
            val keyThemes1 = s.getString("keyThemes", "1")
            displayFormat()

            // The stored entry is fetched only to read its format. If it is null, or its format is
            // not 1 to 6, no conversion branch runs, and this bind does not set tvOperation or
            // tvResult.
            val itemData = dbHandler?.getHistory(item.id)

            holder.tvTime.text = item.time

            // Lock 0 hides the name field, and lock 1 shows it and clears the time margins. Other
            // lock values change neither.
            if (item.lock == 0) {
                // Lock 0 collapses the name field entirely, so it takes no space in the row.
                holder.etName.visibility = View.GONE
            } else if (item.lock == 1) {
                holder.etName.visibility = View.VISIBLE
                val layoutParams =
                    holder.tvTime.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                holder.tvTime.layoutParams = layoutParams
            }
            // The watcher of the entry this holder showed before is removed, and the name is set
            // before this bind's watcher is attached, so loading it writes to no entry.
            holder.etName.removeTextChangedListener(holder.nameWatcher)
            holder.etName.setText(item.name)
            // Labels the keyboard's action button with a check mark, using KEYCODE_ENTER as the
            // action id.
            holder.etName.setImeActionLabel("✓", KeyEvent.KEYCODE_ENTER)
            // Tapping the field turns soft input back on, after the Enter handler below has turned
            // it off.
            holder.etName.setOnClickListener {
                holder.etName.showSoftInputOnFocus = true
            }
            holder.etName.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                    // Returning true consumes Enter on key down, so no newline reaches the field.
                    // Soft input is also turned off for later focus changes.
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        holder.etName.showSoftInputOnFocus = false
                        return true
                    }
                    return false
                }
            })

            // This watcher captures the item of the current bind. Every text change, one per
            // keystroke, writes the field's full text as that entry's name. The write happens
            // immediately, with no debounce.
            holder.nameWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The update result is only logged; the field keeps the typed text even if the
                    // database write fails.
                    val itemData = dbHandler?.updateHistoryName(item.id, holder.etName.text.toString()) as Boolean
                    if (itemData) {
                        Log.d("SuccessUpdated", itemData.toString())
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }

            }
            holder.etName.addTextChangedListener(holder.nameWatcher)

            // Theme 1 follows the system night mode, theme 2 forces the dark palette, and any
            // other number uses the light palette.
            when (keyThemes1?.toInt()) {
                1 -> {
                    // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits. NO and
                    // UNDEFINED both get the light colors.
                    when (context.resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                        Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            holder.tvOperation.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.black
                                )
                            )
                            holder.tvResult.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.statusbar_color
                                )
                            )
                            holder.etName.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.statusbar_color
                                )
                            )
                            holder.tvTime.setTextColor(Color.parseColor("#e9596e"))
                            // The light palette colors the outer FrameLayout. Lock 1 rows get a
                            // gray highlight, and other rows are transparent.
                            if (item.lock == 1) {
                                holder.holder.setBackgroundColor(Color.parseColor("#EBEBEB"))
                            } else {
                                holder.holder.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.transparent
                                    )
                                )
                            }
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            holder.tvOperation.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                            holder.tvResult.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.resultColorDark
                                )
                            )
                            holder.etName.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.btnIndicatorLight1
                                )
                            )
                            holder.tvTime.setTextColor(Color.parseColor("#B8B8B8"))
                            // The dark palette colors clHistory rather than the outer frame, again
                            // highlighting only lock 1 rows.
                            if (item.lock == 1) {
                                holder.clHistory.setBackgroundColor(Color.parseColor("#1c1c1c"))
                            } else {
                                holder.clHistory.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.transparent
                                    )
                                )
                            }
                        }
                    }

                }
                2 -> {
                    holder.tvOperation.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.tvResult.setTextColor(ContextCompat.getColor(context, R.color.resultColorDark))
                    holder.etName.setTextColor(ContextCompat.getColor(context, R.color.btnIndicatorLight1))
                    holder.tvTime.setTextColor(Color.parseColor("#B8B8B8"))
                    if (item.lock == 1) {
                        holder.clHistory.setBackgroundColor(Color.parseColor("#1c1c1c"))
                    } else {
                        holder.clHistory.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    }
                }
                else -> {
                    holder.tvOperation.setTextColor(ContextCompat.getColor(context, R.color.black))
                    holder.tvResult.setTextColor(ContextCompat.getColor(context, R.color.statusbar_color))
                    holder.etName.setTextColor(ContextCompat.getColor(context, R.color.statusbar_color))
                    holder.tvTime.setTextColor(Color.parseColor("#e9596e"))
                    if (item.lock == 1) {
                        holder.holder.setBackgroundColor(Color.parseColor("#EBEBEB"))
                    } else {
                        holder.holder.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    }
                }
            }

            // Convert from the format stored with the entry to the current display format
            when (itemData?.format) {
                // Conversion runs in two passes through the placeholders S and K, so swapping "."
                // and "," never collides. Example: stored format 1 "1.234,5" with current format 2
                // becomes "1S234K5", then "1,234.5".
                1 -> {
                    holder.tvOperation.setText(
                        item.operation.replace(".", "S").replace(",", "K")
                    )
                    holder.tvResult.setText(
                        item.result.replace(".", "S").replace(",", "K")
                    )
                    holder.tvOperation.setText(
                        holder.tvOperation.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    holder.tvResult.setText(
                        holder.tvResult.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )

                }
                2 -> {
                    holder.tvOperation.setText(
                        item.operation.replace(",", "S").replace(".", "K")
                    )
                    holder.tvResult.setText(
                        item.result.replace(",", "S").replace(".", "K")
                    )
                    holder.tvOperation.setText(
                        holder.tvOperation.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    holder.tvResult.setText(
                        holder.tvResult.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )

                }
                // With a space as the stored separator, the space after "=" also becomes S and
                // then the current separator. formatResultEquals repairs this in the result,
                // turning "= 1 234,5" shown in format 1 from "=.1.234,5" into "= 1.234,5".
                3 -> {
                    holder.tvOperation.setText(
                        item.operation.replace(" ", "S").replace(",", "K")
                    )
                    holder.tvResult.setText(item.result.replace(" ", "S").replace(",", "K"))
                    holder.tvOperation.setText(
                        holder.tvOperation.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    holder.tvResult.setText(
                        holder.tvResult.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    formatResultEquals(holder)
                }
                // This is the same space-separator case as format 3, but with "." as the stored
                // decimal mark. The "=" repair is applied to the result only.
                4 -> {
                    holder.tvOperation.setText(
                        item.operation.replace(" ", "S").replace(".", "K")
                    )
                    holder.tvResult.setText(item.result.replace(" ", "S").replace(".", "K"))
                    holder.tvOperation.setText(
                        holder.tvOperation.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    holder.tvResult.setText(
                        holder.tvResult.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    formatResultEquals(holder)

                }
                // Formats 5 and 6 store an apostrophe as the separator, and no "=" repair follows
                // them.
                5 -> {
                    holder.tvOperation.setText(
                        item.operation.replace("'", "S").replace(".", "K")
                    )
                    holder.tvResult.setText(item.result.replace("'", "S").replace(".", "K"))
                    holder.tvOperation.setText(
                        holder.tvOperation.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    holder.tvResult.setText(
                        holder.tvResult.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )

                }
                6 -> {
                    holder.tvOperation.setText(
                        item.operation.replace("'", "S").replace(",", "K")
                    )
                    holder.tvResult.setText(item.result.replace("'", "S").replace(",", "K"))
                    holder.tvOperation.setText(
                        holder.tvOperation.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )
                    holder.tvResult.setText(
                        holder.tvResult.text.toString().replace("S", formatSeparator)
                            .replace("K", formatKoma)
                    )

                }
            }

            // The copy uses the displayed text, already converted to the current format, with the
            // operation and result joined by a newline. Returning true consumes the long press, so
            // the click listener does not fire.
            holder.holder.setOnLongClickListener {
                val copiedText = holder.tvOperation.text.toString() + "\n" + holder.tvResult.text
                val cpData =
                    ContextCompat.getSystemService(context, ClipboardManager::class.java)
                val clipData = ClipData.newPlainText("text", copiedText)
                cpData?.setPrimaryClip(clipData)
                Toast.makeText(context, "$copiedText\nis copied", Toast.LENGTH_LONG).show()
                true
            }
            // Finishes the running calculator through CalculatorActivity.fa if that is set. Then
            // it stores this row's displayed text and saved sizes in preferences and opens a new
            // calculator. The adapter's context must be an Activity, because it is cast and
            // finished at the end.
            holder.holder.setOnClickListener {
                val keyTextbox =
                    s.getString("keyTextbox", "1")
                CalculatorActivity.fa?.finish()
                val intent = Intent(context, CalculatorActivity::class.java)
                Log.d("operation_adapter", item.operation_textsize)
                val spEdit = s.edit()
                spEdit.putString("holderOperation", holder.tvOperation.text.toString())
                spEdit.putString("holderResult", holder.tvResult.text.toString())
                spEdit.putString("holderOperationSize", item.operation_textsize)
                spEdit.putString("holderResultSize", item.result_textsize)
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the started activity can read the holder keys.
                spEdit.apply()
                holder.holder.context.startActivity(intent)
                (context as Activity).finish()
            }
        }
    }

    // Formats with a space separator: replace the separator left right after "="
    private fun formatResultEquals(holder: ViewHolder) {
        // Only the first pattern found, in the order "=.", "='", "=,", is replaced, and every
        // occurrence of that pattern is rewritten.
        if (holder.tvResult.text.contains("=.")) {
            holder.tvResult.setText(
                holder.tvResult.text.toString().replace("=.", "= ")
            )
        } else if (holder.tvResult.text.contains("=\'")) {
            holder.tvResult.setText(
                holder.tvResult.text.toString().replace("='", "= ")
            )
        } else if (holder.tvResult.text.contains("=,")) {
            holder.tvResult.setText(
                holder.tvResult.text.toString().replace("=,", "= ")
            )
        }
    }
    override fun getItemCount(): Int {
        // For the locked type, at most limit rows are reported; for example, 20 entries report 15.
        // Any extra entries are deleted during binding rather than here.
        if (viewType == viewTypeLock) {
            if (items.size > limit) {
                return limit
            } else {
                return items.size
            }
        } else {
            return items.size
        }
    }

    fun displayFormat() {
        val s = PreferenceManager.getDefaultSharedPreferences(context)
        val format = s.getString("keyFormat", "1")
        // The preference defaults to "1". A null stored value throws at the !! operator, and a
        // non-numeric one throws at toInt.
        when(format!!.toInt()) {
            1 -> {
                formatSeparator = "."
                formatKoma = ","
            }
            2 -> {
                formatSeparator = ","
                formatKoma = "."
            }
            // Formats 3 and 4 use a space as the separator, which is why their conversion branches
            // call formatResultEquals.
            3 -> {
                formatSeparator = " "
                formatKoma = ","
            }
            4 -> {
                formatSeparator = " "
                formatKoma = "."
            }
            5 -> {
                formatSeparator = "\'"
                formatKoma = "."
            }
            6 -> {
                formatSeparator = "\'"
                formatKoma = ","
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with the parent for layout parameters but not attached, since
        // RecyclerView attaches it. The per-row viewType is ignored, so every row uses the same
        // layout.
        return ViewHolder(Holder1Binding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
