package id.meltevik.calculator

import androidx.appcompat.app.AppCompatActivity

/**
 * With no overrides, every lifecycle step runs AppCompatActivity's defaults.
 */
class CalculatorActivity : AppCompatActivity() {
}
