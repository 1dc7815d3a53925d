/*
 * Runs the avatar editing screen. onCreate wires the views, an event bus registration and a
 * three-column spanned grid with an item-touch callback, then calls loadAvatars. A successful load
 * turns each AvatarItemData into a grid item by its status and mirrors that data into the shared
 * AvatarItemCache. onEvent rebuilds the grid from that cache, and onDestroy joins it into the
 * photos save request. The back view stays disabled until the first successful load, and onResume
 * reloads once whenever needsReload is true.
 */
package com.normelix.yo.ui.profile.avatar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.avatar.edit.AvatarDragNoOp
import app.avatar.edit.AvatarEditSuccessAction
import app.avatar.edit.AvatarItemClickHandler
import app.avatar.edit.AvatarItemTouchCallback
import app.avatar.edit.CameraClickListener
import app.avatar.edit.FinishClickListener
import app.avatar.edit.SpacingItemDecoration
import app.avatar.edit.SpanSizeProvider
import app.profile.avatar.api.AvatarDialog
import app.profile.avatar.api.GetAvatarsSuspend
import app.profile.avatar.api.OnAvatarLoadError
import app.profile.avatar.api.OnAvatarLoaded
import app.profile.avatar.api.UnitAction
import app.profile.avatar.api.UnitActionWithArg
import app.profile.avatar.api.SaveAvatarsSuspend
import app.profile.avatar.item.AvatarBaseItem
import app.profile.avatar.item.AvatarItemCache
import app.profile.avatar.item.DeleteItem
import app.profile.avatar.item.LockedPicItem
import app.profile.avatar.item.PicItem
import app.profile.avatar.item.PreparingPicItem
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager
import org.greenrobot.eventbus.Subscribe
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent
import app.ui.nav.ToolbarActivity
import app.display.DisplayUtils
import app.ui.util.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import cement.ExpandingModelAdapter
import cement.ModelItem
import tools.hasContent
import app.toast.ToastHelper
import java.util.LinkedHashMap

/**
 * Grid editor for the user's avatars. It loads them from the server, shows them in a three-column
 * grid, and saves their order from AvatarItemCache when it is destroyed after a successful load.
 */
class AvatarEditeActivity : ToolbarActivity() {
  var recyclerView: RecyclerView? = null
  /**
   * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var avatarAdapter: AvatarItemTouchCallback
  var resetPhotoView: View? = null
  var backView: View? = null
  /**
   * Copied from the latest successful avatar response, together with reShootToast.
   */
  @JvmField
  var reShoot = false
  /**
   * Nothing in this class sets it to true; onResume consumes it by reloading and then resetting it
   * to false.
   */
  @JvmField
  var needsReload = false
  val listAdapter = ExpandingModelAdapter()
  /**
   * This exact list instance is handed to AvatarItemTouchCallback, so loadAvatars clears and
   * refills it in place rather than assigning a new list.
   */
  var items: ArrayList<ModelItem<*>> = ArrayList()
  @JvmField
  var reShootToast = ""
  /**
   * Guards the save in onDestroy, so an activity destroyed before any successful load sends no
   * photos request.
   */
  private var avatarsLoaded = false
  @JvmField
  val gotoLuaPageJson = "{\"goto\":{\"pageName\":\"goto_lua_page\",\"param\":{\"url\":\"" + "https://static.example" + "/fep/app/yo_app/lua/login/v-/1.x/sources/AvatarConfirmPage.lua?bid=1003649\"}}}"
  /**
   * Created on first use in loadAvatars and scoped to this activity through ViewModelProvider, so
   * it survives configuration changes.
   */
  val viewModel: Lazy<AvatarDialog> = lazy {
    ViewModelProvider(this).get(AvatarDialog::class.java)
  }

  /**
   * Lets content draw behind a transparent status bar; onCreate compensates by pushing the
   * navigation view down by the status bar height.
   */
  override fun initStatusBar() {
    window.apply {
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      statusBarColor = resources.getColor(R.color.transparent, null)
    }
    setStatusBarTheme(false)
  }

  /**
   * Success and failure both route to the same block; a failure or a null response does nothing,
   * leaving the grid, the cache and the back view unchanged.
   */
  fun loadAvatars() {
    val block: (Boolean, AvatarImageResponse?) -> Unit = { success, response ->
      if (success && response != null) {
        val list = buildItems(response.avatars)
        backView?.isEnabled = true
        if (response.showToast.hasContent()) {
          ToastHelper.postText(response.showToast, 0)
        }
        reShoot = response.reShoot
        reShootToast = response.reShootToast
        // The cache is rebuilt from the built items rather than the raw response, so avatars with
        // an unknown status are left out of both the grid and the saved order.
        AvatarItemCache.items.clear()
        list.forEach { item ->
          AvatarItemCache.items.add(item.model.avatarItemData)
        }
        avatarsLoaded = true
        // Cleared and refilled in place so the touch callback keeps seeing the current items.
        items.clear()
        items.addAll(list)
        listAdapter.setModels(list)
      }
    }
    viewModel.value.launchApi(false, GetAvatarsSuspend(null), OnAvatarLoaded(block), OnAvatarLoadError(block), true)
  }

  /**
   * Maps status 0 to PicItem, 1 to PreparingPicItem, 2 to LockedPicItem and 3 to DeleteItem; any
   * other status is skipped, so statuses [0, 4, 2] give two items.
   */
  fun buildItems(list: List<AvatarItemData>): List<AvatarBaseItem<*>> {
    val items = ArrayList<AvatarBaseItem<*>>()
    list.forEach {
      val model = AvatarModel(it)
      when (it.status) {
        0 -> items.add(PicItem(model))
        1 -> items.add(PreparingPicItem(model))
        2 -> items.add(LockedPicItem(model))
        3 -> items.add(DeleteItem(model))
      }
    }
    return items
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_avatar_edite)
    // Adds the status bar height as a top margin, then reassigns layoutParams so the view picks up
    // the change; without MarginLayoutParams nothing happens.
    findViewById<View>(R.id.view_navi).let {
      val params = it.layoutParams as? ViewGroup.MarginLayoutParams
      params?.topMargin = StatusBarUtils.getStatusBarHeight(this)
      params?.let { params ->
        it.layoutParams = params
      }
    }
    backView = findViewById(R.id.view_back)
    resetPhotoView = findViewById(R.id.view_reset_photo)
    recyclerView = findViewById(R.id.recyclerview_pics)
    // Paired with unregister in onDestroy; without registration, onEvent would never be delivered.
    EventBus.getDefault().register(this)
    backView?.setOnClickListener(FinishClickListener(this))
    // Enabled again only inside a successful loadAvatars.
    backView?.isEnabled = false
    resetPhotoView?.setOnClickListener(CameraClickListener(this))
    recyclerView?.apply {
      layoutManager =
        SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, 3).apply {
          itemOrderIsStable = true
          spanSizeLookup = SpannedGridLayoutManager.SpanSizeLookup(SpanSizeProvider)
        }
      addItemDecoration(
        SpacingItemDecoration(
          DisplayUtils.dip2px(1.5f),
          DisplayUtils.dip2px(1.5f),
          DisplayUtils.dip2px(1.5f),
          DisplayUtils.dip2px(1.5f)
        )
      )
      // Receives the same adapter and items list instance that loadAvatars later refills.
      val callback = AvatarItemTouchCallback(this@AvatarEditeActivity, listAdapter, items)
      callback.dragListener = AvatarDragNoOp()
      avatarAdapter = callback
      ItemTouchHelper(callback).attachToRecyclerView(this)
    }
    listAdapter.setOnItemClickListener(AvatarItemClickHandler(this))
    recyclerView?.adapter = listAdapter

    loadAvatars()
  }

  override fun onDestroy() {
    // Save the current avatar order as a comma-separated list of ids.
    val avatars = StringBuilder()
    // For cached ids a, b and c this builds "a,b,c"; an empty cache gives an empty photos value.
    AvatarItemCache.items.forEachIndexed { index, item ->
      avatars.append(item.avatarGuid)
      if (index < AvatarItemCache.items.size - 1) {
        avatars.append(",")
      }
    }
    val param = LinkedHashMap<String, String>()
    param["photos"] = avatars.toString()
    if (avatarsLoaded) {
      // Uses a newly constructed AvatarDialog instead of the activity-scoped viewModel, and passes
      // true as the first argument where loadAvatars passes false.
      AvatarDialog().launchApi(
        true,
        SaveAvatarsSuspend(param, null),
        UnitAction(AvatarEditSuccessAction),
        UnitActionWithArg(AvatarEditSuccessAction),
        false
      )
    }

    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  @Subscribe
  fun onEvent(event: DataEvent<String>) {
    if (event.equals("KEY_UPDATE_AVATAR_EDITE")) {
      // Applies the same status mapping as loadAvatars, but reads from the shared cache instead of
      // a server response.
      val models = buildItems(AvatarItemCache.items)
      listAdapter.setModels(models)
    }
  }


  override fun onResume() {
    super.onResume()
    if (needsReload) {
      loadAvatars()
      needsReload = false
    }
  }


  companion object {
    const val DEFAULT_POSITION = 0
  }
}
