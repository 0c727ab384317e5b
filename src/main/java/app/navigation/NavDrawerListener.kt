package app.navigation

import alert.AlertBuilder
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import app.handlers2.CheckedChangeHandler
import app.handlers2.ClickActionHandler
import app.handlers2.DialogButtonListener
import app.handlers2.InputDismissListener
import app.handlers2.MainActivityRef
import app.handlers2.SpinnerSelectListener
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.databinding.InputLyBinding
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.material.navigation.NavigationView
import dialogs.AlertDialogBuilder
import encoding.ListCodec
import encoding.StringCodec
import extensions.bindInputContainer
import extensions.decodeStored
import extensions.openUrl
import extensions.showDialog
import graphics.EdgeInsets
import json.JsonCodec
import menu.MenuBuilder
import menu.NavigationItemListener
import serializers.nullableOf
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.ViewTagHolder
import viewcompat.WindowInsetsCompat
import widget.SwitchView

class NavDrawerListener(
    @JvmField val navigationView: NavigationView
) : OnApplyWindowInsetsListener, NavigationItemListener {
    override fun onNavigationItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        // With no reference here the item is reported as unhandled and the drawer stays open. This
        // is the only path that skips the close at the end.
        val tempActivityActivity = navigationView.G ?: return false
        val mContext: MainActivity = (tempActivityActivity as MainActivityRef).activity
        val preferences = l4_2.l(mContext).get(SharedPreferences::class, null) as SharedPreferences
        val itemId = menuItem.itemId

        // The link comes from the "telegram" preference, with a fixed address as the fallback.
        // update_nav passes true as the second argument here, where this branch passes false.
        if (itemId == R.id.telegram_nav) {
            mContext.openUrl(
                preferences.getString(
                    "telegram", "https://google.com"
                )!!, false
            )
        } else if (itemId == R.id.network_stream_nav) {
            val selected = kotlin.jvm.internal.w_2()

            val inputLayout = InputLyBinding.inflate(mContext.layoutInflater, null, false)
            val spinner = inputLayout.spinner
            val licence = inputLayout.licenceInput
            val origin = inputLayout.originInput
            val ref = inputLayout.refInput
            val ua = inputLayout.uaInput
            val url = inputLayout.urlInput
            val isAdv = inputLayout.advCheckBox
            isAdv.setOnCheckedChangeListener(CheckedChangeHandler(inputLayout, 0))

            val savedOptions = (l4_2.l(mContext).get(SharedPreferences::class, null) as SharedPreferences)
                .getString("nsv", null)
            // The "nsv" preference holds a JSON list of nullable strings, read by position as url,
            // user agent, referer, origin, licence and the advanced flag. For example, a saved
            // list of three entries fills url, ua and ref, and getOrNull gives null for the rest.
            val optionsList: List<String?> = if (savedOptions != null) {
                (l4_2.l(mContext).get(JsonCodec::class, null) as JsonCodec).decode(
                    savedOptions.decodeStored(),
                    ListCodec(nullableOf(StringCodec), 0)
                ) as List<String?>
            } else {
                emptyList()
            }
            // An empty or missing list leaves the form exactly as it was inflated.
            if (optionsList.isNotEmpty()) {
                url.setText(optionsList.getOrNull(0))
                ua.setText(optionsList.getOrNull(1))
                ref.setText(optionsList.getOrNull(2))
                origin.setText(optionsList.getOrNull(3))
                licence.setText(optionsList.getOrNull(4))
                // Only the string "true", in any case, checks the box; a missing or null sixth
                // entry leaves it unchecked.
                isAdv.isChecked = optionsList.getOrNull(5)?.toBoolean() ?: false
            }

            mContext.bindInputContainer(url, inputLayout.urlContainer)
            mContext.bindInputContainer(ua, inputLayout.uaContainer)
            mContext.bindInputContainer(ref, inputLayout.refContainer)
            mContext.bindInputContainer(origin, inputLayout.originContainer)
            mContext.bindInputContainer(licence, inputLayout.licenceContainer)

            // The spinner starts on position 1. `selected` is shared by the spinner listener and
            // the Play button handler attached below.
            var pos = 1
            spinner.onItemSelectedListener = SpinnerSelectListener(selected, 0)
            spinner.setSelection(pos)

            val builder = AlertDialogBuilder(mContext, 0)
            builder.setTitleRes(R.string.network_stream)
            // Wrap the form in a frame with margins before handing it to the dialog
            val scrollView = inputLayout.root
            val layout = FrameLayout(builder.context)
            layout.addView(scrollView)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            val params = FrameLayout.LayoutParams(-1, -2)
            // The top margin is 8dp scaled by the system density, so a density of 2.0 gives 16px.
            // The side margins of 48 are raw pixels and are not scaled.
            params.topMargin = (16.0f / 2 * Resources.getSystem().displayMetrics.density).toInt()
            params.leftMargin = 48.0f.toInt()
            params.rightMargin = params.leftMargin
            layout.layoutParams = params
            val group: ViewGroup = FrameLayout(builder.context)
            group.addView(layout)
            builder.setCustomView(group)
            builder.setPositiveRes(R.string.play, DialogButtonListener(0))
            builder.setNegativeRes(R.string.cancel, DialogButtonListener(1))
            builder.params.onDismissListener = InputDismissListener(mContext, inputLayout)
            val dialog = builder.create()
            dialog.show()
            // ADJUST_RESIZE lets the soft keyboard shrink the dialog so the inputs stay reachable.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The button only exists once the dialog has been shown, so the listener is replaced
            // after show(). A listener set directly on the button also stops the dialog from
            // dismissing itself on Play.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                ClickActionHandler(mContext, inputLayout, selected, 0)
            )
        } else if (itemId == R.id.force_low) {
            val dialogBuilder = AlertBuilder(mContext)
            val params = dialogBuilder.params
            params.title = params.context.getText(R.string.enable_low_quality_mode)
            params.message = params.context.getText(R.string.low_quality_message)
            val container = LinearLayout(mContext)
            container.orientation = LinearLayout.VERTICAL
            val horizontalPadding =
                container.resources.getDimensionPixelSize(R.dimen._20sdp)
            val verticalPadding = container.resources.getDimensionPixelSize(R.dimen._5sdp)
            container.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            val preferences1 = l4_2.l(mContext).get(SharedPreferences::class, null) as SharedPreferences
            val lowQuality = SwitchView(mContext)
            lowQuality.text = lowQuality.context.getString(R.string.enable_low_quality_mode)
            // The switch starts from the "forceLow" preference, default false. Its change handler
            // gets the same preferences instance.
            lowQuality.isChecked = preferences1.getBoolean("forceLow", false)
            container.addView(lowQuality)
            lowQuality.setOnCheckedChangeListener(
                CheckedChangeHandler(preferences1, 1)
            )
            dialogBuilder.setView(container)
            val close = DialogButtonListener(3)
            // This button label is a literal string, unlike the other dialog texts, which come
            // from resources.
            params.positiveButtonText = "Close"
            params.positiveButtonListener = close
            val dialog = dialogBuilder.create()
            dialog.show()
        } else if (itemId == R.id.share_nav) {
            mContext.shareApp()
        } else if (itemId == R.id.cr_nav) {
            val dialog = AlertDialogBuilder(mContext, 0)
            dialog.setTitleRes(R.string.copyright)
            dialog.setMessageRes(R.string.cp_message)
            dialog.setPositiveRes(R.string.ok, DialogButtonListener(2))
            dialog.showDialog()
        } else if (itemId == R.id.email_nav) {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(preferences.getString("email", "support@example.com")!!)
            )
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name) + " Support")
            // resolveActivity finds no app for mailto: when no mail client is installed. Checking
            // it first avoids an ActivityNotFoundException and shows a toast instead.
            if (emailIntent.resolveActivity(mContext.packageManager) != null) {
                mContext.startActivity(emailIntent)
            } else {
                Toast.makeText(mContext, "No mail apps found!", Toast.LENGTH_SHORT).show()
            }
        } else if (itemId == R.id.update_nav) {
            mContext.openUrl(
                preferences.getString(
                    "website", "https://google.com"
                )!!, true
            )
        } else if (itemId == R.id.exit_nav) {
            // finishAffinity closes this activity and the activities below it in the same task.
            mContext.finishAffinity()
        } else {
            // Any id not matched above is used as a navigation destination id.
            mContext.navController.navigate(
                menuItem.itemId,
                null,
                null
            )
        }
        // Every branch above, including the dialog ones, closes the drawer and reports the item as
        // handled.
        mContext.binding2.drawerLayout.close()
        return true
    }

    /**
     * Selecting the current item again does nothing.
     */
    override fun onNavigationItemReselected(menu: MenuBuilder) {
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navRail = this.navigationView
        // The Rect is created on first use and then reused. Each call overwrites it with the four
        // current insets.
        if (navRail.y == null) {
            navRail.y = Rect()
        }
        val original = insets
        val newInsets = original.impl
        navRail.y.set(original.leftInset(), original.topInset(), original.rightInset(), original.bottomInset())
        val presenterX = navRail.F
        val top = original.topInset()
        // Top padding is recomputed only when the top inset changes. It is 0 when the header has
        // children or padForTopInset is false. For example, a top inset of 24 with an empty header
        // and padForTopInset true gives 24.
        if (presenterX.appliedTopInset != top) {
            presenterX.appliedTopInset = top
            val topPadding =
                if (presenterX.headerLayout.childCount > 0 || !presenterX.padForTopInset) 0 else presenterX.appliedTopInset
            presenterX.menuView.setPadding(0, topPadding, 0, presenterX.menuView.paddingBottom)
        }
        // Bottom padding follows the bottom inset on every call, whether or not the top inset
        // changed.
        presenterX.menuView.setPadding(
            0, presenterX.menuView.paddingTop, 0, original.bottomInset()
        )
        // The header gets the original, unconsumed insets before the consumed form is returned.
        ViewTagHolder.dispatchApplyInsets(presenterX.headerLayout, original)
        // willNotDraw is set when the insets equal EdgeInsets.NONE or the other view member is
        // null. postInvalidateOnAnimation then schedules a redraw on the next frame.
        navRail.setWillNotDraw(newInsets.windowInsets() == EdgeInsets.NONE || navRail.x == null)
        navRail.postInvalidateOnAnimation()
        return newInsets.consumeWindowInsets()
    }
}
