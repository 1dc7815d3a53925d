/*
 * Base activity that creates a subclass-supplied ViewBinding in onCreate, sets its root as the
 * content view and then calls init, so init can rely on binding. Its bridge type is native unless
 * a subclass overrides it, and new intents go to VdsAgent before the default handling.
 */
package app.mln.event

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.mln.event.bridge.BridgeTypeProvider
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import androidx.appcompat.app.AppCompatActivity

/**
 * @desc 使用了ViewBinding的Activity基类
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity(), BridgeTypeProvider {
    /**
     * Stays unset until onCreate, and reading it before then throws.
     */
    lateinit var binding: VB

    abstract fun createBinding(): VB

    open override fun getBridgeType(): String {
        return "native"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        init()
    }

    abstract fun init()

    @Instrumented
    override fun onNewIntent(intent: Intent?) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
