/*
 * Shows a banner asking the logged-in user to authenticate. Its login button hands off to the
 * plugin server, and its close button dismisses it. Whether it shows is decided each time
 * showIndex is assigned, from the current login and a per-page cache entry. Closing writes the
 * current token under that page's key, so the banner stays hidden on that page until the token
 * changes. All three constructors repeat the same inflation and click wiring.
 */
package com.zalravo.comm.widget

import android.content.Context
import android.support.annotation.StringDef
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.calvidor.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.R
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.utils.ex.setVisible

class AuthentView : ConstraintLayout {

    /**
     * Page identifiers; each one gets its own cache key, e.g. INDEX_ORDER reads and writes
     * AUTHENT_VIEW_CACHE_KEY2.
     */
    companion object {
        const val INDEX_NONE = "0"
        const val INDEX_HOME = "1"
        const val INDEX_ORDER = "2"
        const val INDEX_SOURCE = "3"
        const val INDEX_MINE = "4"
        private const val CACHE_KEY = "AUTHENT_VIEW_CACHE_KEY"
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.base_authent_view, this)
        findViewById<View>(R.id.btn_close).setOnClickListener {
            // Remember the dismissal for the current login token on this page
            val token = CommServer.getUserServer().login?.ssoTokenId
            // A null or empty token stores nothing, so the banner shows again the next time
            // showIndex is assigned on this page.
            if (!token.isNullOrEmpty()) {
                AppCacheManager.putCache("$CACHE_KEY$showIndex", token)
            }
            setVisible(false)
        }
        findViewById<View>(R.id.btn_login).setOnClickListener {
            AMainServer.getPluginServer()?.userAuthent(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.base_authent_view, this)
        findViewById<View>(R.id.btn_close).setOnClickListener {
            // Remember the dismissal for the current login token on this page
            val token = CommServer.getUserServer().login?.ssoTokenId
            if (!token.isNullOrEmpty()) {
                AppCacheManager.putCache("$CACHE_KEY$showIndex", token)
            }
            setVisible(false)
        }
        findViewById<View>(R.id.btn_login).setOnClickListener {
            AMainServer.getPluginServer()?.userAuthent(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.base_authent_view, this)
        findViewById<View>(R.id.btn_close).setOnClickListener {
            // Remember the dismissal for the current login token on this page
            val token = CommServer.getUserServer().login?.ssoTokenId
            if (!token.isNullOrEmpty()) {
                AppCacheManager.putCache("$CACHE_KEY$showIndex", token)
            }
            setVisible(false)
        }
        findViewById<View>(R.id.btn_login).setOnClickListener {
            AMainServer.getPluginServer()?.userAuthent(context)
        }
    }

    @ShowIndex
    var showIndex: String = INDEX_HOME
        set(value) {
            // Stored first because the cache key below reads showIndex, which must already hold
            // the new page.
            field = value
            if (value == INDEX_NONE) {
                setVisible(false)
                return
            }
            val eLogin = CommServer.getUserServer().login
            if (eLogin == null) {
                setVisible(false)
                return
            }
            // Shown only when the login's relation has at least one of the three primary flags
            // set.
            if (!eLogin.relation.isPrimaryBoss && !eLogin.relation.isPrimaryCarrier && !eLogin.relation.isPrimaryCys) {
                setVisible(false)
                return
            }
            // Only examineType "2" or "3" can show the banner; any other value, including null,
            // falls through and hides it.
            if (eLogin.examineType == "3" || eLogin.examineType == "2") {
                // Hidden if the user already closed it with the same login token
                val cache = AppCacheManager.getCache("$CACHE_KEY$showIndex", String::class.java)
                Log.e("XX", "key = $CACHE_KEY$showIndex")
                // Hides when the stored token equals the current one; a missing entry or a new
                // login token lets the banner show.
                if (eLogin.ssoTokenId == cache) {
                    setVisible(false)
                    return
                }
                setVisible(true)
                return
            }
            setVisible(false)
        }

    /**
     * Lint-only restriction of showIndex to the five page constants; SOURCE retention leaves
     * nothing at runtime.
     */
    @StringDef(INDEX_NONE, INDEX_HOME, INDEX_ORDER, INDEX_SOURCE, INDEX_MINE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShowIndex
}
