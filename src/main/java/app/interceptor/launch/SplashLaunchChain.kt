/*
 * Launch request: the splash activity, its intent and the first-launch flag.
 */
package app.interceptor.launch

import android.content.Intent
import com.normelix.yo.welcome.SplashActivity

class SplashLaunchChain(val splashActivity: SplashActivity, val intent: Intent, val isFistLaunch: Boolean)
