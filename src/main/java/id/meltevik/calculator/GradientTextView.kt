package id.meltevik.calculator

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The title of the theme screen: its text is painted in a left-to-right gradient between two
 * colours.
 */
class GradientTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var startColor = currentTextColor
    private var endColor = currentTextColor

    /**
     * Takes colour resource ids; the same id twice gives a plain colour.
     */
    fun setColors(startColorRes: Int, endColorRes: Int) {
        startColor = ContextCompat.getColor(context, startColorRes)
        endColor = ContextCompat.getColor(context, endColorRes)
        setTextColor(startColor)
        applyGradient()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyGradient()
    }

    private fun applyGradient() {
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        invalidate()
    }
}
