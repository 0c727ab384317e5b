/*
 * Handles a View click in one of four ways chosen by kind, casting its three untyped constructor
 * arguments to the types that kind expects. Kind 0 submits the stream form, kind 1 toggles mute,
 * kind 2 drives the update button, and any other kind opens a tapped channel. Ref holders carry
 * values shared with the creator across clicks, such as the DRM scheme, the saved volume and the
 * download flag.
 */
package app.handlers2

import android.media.AudioManager
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageButton
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.activities.PlayerActivity
import com.zalvalix.app.activities.SplashActivity
import com.zalvalix.app.databinding.InputLyBinding
import app.ui.ChannelViewHolder
import app.ui.ServerListState
import app.download.AppUtils
import app.download.DownloadJob
import app.download.DownloadState
import app.models.Channel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickActionHandler(
    private val owner: Any,
    private val extra: Any,
    private val host: Any,
    private val kind: Int
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = owner as MainActivity
                val binding = extra as InputLyBinding
                val drmSchemeRef = host as Ref.ObjectRef<String?>
                // Form values are positional: index 0 is the link, 1 to 3 are the user agent,
                // referer and origin, and 4 is the fallback DRM license. They are saved before
                // validation, so even an invalid link is persisted.
                val list = MainActivity.collectFormValues(binding)
                activity.saveEncodedSettings(list)
                var link = list.getOrNull(0) as String? ?: ""
                var advUA: String? = null
                var advRef: String? = null
                var advOrigin: String? = null
                var drmLicense: String? = null
                // Decoding, DRM parsing and headers apply only when the advanced box is checked.
                // Otherwise link is used as entered.
                if (binding.advCheckBox.isChecked) {
                    advUA = list.getOrNull(1) as String?
                    advRef = list.getOrNull(2) as String?
                    advOrigin = list.getOrNull(3) as String?
                    val decoded = AppUtils.decode(link)
                    // Input may carry "url|drmScheme=...&drmLicense=..."
                    val (url, extractedScheme, extractedLicense) =
                        if (!decoded.contains("|")) Triple(decoded, null, null)
                        else {
                            // Only the text after the last pipe is parsed, and both keys must be
                            // present; otherwise the whole decoded string, pipe included, becomes
                            // the link. Example: stream.mpd|drmScheme=clearkey&drmLicense=k1
                            // yields link stream.mpd, scheme clearkey and license k1, with each
                            // value cut at the next ampersand.
                            val params = decoded.substringAfterLast("|")
                            if (params.contains("drmScheme=") && params.contains("drmLicense=")) Triple(
                                decoded.substringBeforeLast("|"),
                                params.substringAfter("drmScheme=", params).substringBefore("&"),
                                params.substringAfter("drmLicense=", params).substringBefore("&")
                            ) else Triple(decoded, null, null)
                        }
                    link = url
                    // The scheme Ref keeps its earlier value when none is parsed, while the
                    // license falls back to form field 4. With the box unchecked the license stays
                    // null, but the Ref's scheme is still passed on.
                    drmSchemeRef.element = extractedScheme ?: drmSchemeRef.element
                    drmLicense = extractedLicense ?: list.getOrNull(4) as String?
                }
                if (URLUtil.isValidUrl(link)) {
                    // Blank or missing fields are dropped, and an empty map becomes null, so the
                    // arguments carry null rather than an empty map.
                    val headers = buildMap<String, String> {
                        advRef?.let { r -> if (r.isNotBlank()) put("Referer", r) }
                        advUA?.let { ua -> if (ua.isNotBlank()) put("User-Agent", ua) }
                        advOrigin?.let { o -> if (o.isNotBlank()) put("Origin", o) }
                    }.takeIf { it.isNotEmpty() }
                    activity.getNavController().navigate(
                        R.id.playerActivity,
                        PlayerActivityArgs(
                            slug = link,
                            type = 1,
                            headers = headers?.let { HashMap(it) },
                            dt = drmSchemeRef.element,
                            dl = drmLicense
                        ).toBundle(),
                        null
                    )
                } else binding.urlInput.error = activity.getString(R.string.invalid_url)
            }
            1 -> {
                val activity = owner as PlayerActivity
                val savedVolume = extra as Ref.IntRef
                val button = host as ImageButton
                // A volume of zero counts as muted, and each press swaps the current volume into
                // savedVolume. At volume 7 the stream goes to 0 and 7 is saved; the next press
                // restores 7 and saves 0. The button ends up selected only when sound has just
                // been restored.
                val current = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val muted = current <= 0
                activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, if (muted) savedVolume.element else 0, 0)
                savedVolume.element = current
                button.isSelected = muted
            }
            2 -> {
                val downloadDone = owner as Ref.BooleanRef
                val activity = extra as SplashActivity
                val url = host as String
                // Once the flag is set, the button only requests install, whatever the updater
                // state.
                if (downloadDone.element) activity.requestInstall()
                else when (activity.updater.progress.value) {
                    DownloadState.UpdateNeeded, DownloadState.Failed -> {
                        val updater = activity.updater
                        // A running job is left alone, so repeated taps do not start parallel
                        // downloads. The cancelled flag is reset before the new job is stored for
                        // later isActive checks.
                        if (updater.job?.isActive != true) {
                            updater.cancelled = false
                            updater.job = CoroutineScope(Dispatchers.IO).launch { DownloadJob(updater, url).run() }
                        }
                    }
                    DownloadState.Complete -> activity.requestInstall()
                    // While idle or in progress, the button acts as cancel.
                    DownloadState.Idle, is DownloadState.Progress -> activity.updater.cancel()
                }
            }
            else -> {
                val adapter = owner as ServerListState
                val holder = extra as ChannelViewHolder
                val itemView = host as View
                // An item at the holder's position that is not a Channel is ignored.
                val channel = adapter.getItem(holder.bindingAdapterPosition) as? Channel
                if (channel != null) adapter.openChannel(itemView.context, channel.slug, channel.formats, channel)
            }
        }
    }
}
