/*
 * Hosts a uCrop-based avatar cropping screen whose layout, colors, crop overlay, aspect ratio and
 * output limits are read from com.social.ucrop.* intent extras. onCreate first makes the window
 * draw behind a transparent status bar and wires the title bar and action buttons. It then
 * configures the GestureCropImageView and OverlayView taken from the UCropView before loading the
 * input URI. Any load or setup failure goes through setResultError, which sets result code 96 with
 * the throwable, and the activity then finishes.
 */
package com.ai.social.chats.activity

import analytics.EventTracker
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.ai.lib.view.panel.view.PanelViewClickListener
import com.yalantis.ucrop.R
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView

/**
 * UCropActivity
 * 1. 状态栏相关控制
 * 1. 样式及颜色定制
 * 1. view id 控制
 * 1. crop 相关配置功能及显示支持
 */
open class UCropActivity : AppCompatActivity() {

    /**
     * Filled from intent extras in onCreate; these zero and false values hold only until then.
     */
    var rootBackgroundColor: Int = 0
    var logoColor: Int = 0
    var showBottomControls: Boolean = false
    /**
     * These lateinit views are assigned in onCreate from the UCropView; onStop checks
     * cropImageView before using it.
     */
    lateinit var cropView: UCropView
    lateinit var cropImageView: GestureCropImageView
    lateinit var overlayView: OverlayView

    /**
     * Output settings start as JPEG at quality 90 and are replaced in onCreate from the
     * CompressionFormatName and CompressionQuality extras.
     */
    var compressFormat = DEFAULT_COMPRESS_FORMAT
    var compressionQuality: Int = 90
    /**
     * A successful load fades the crop view to full opacity over 300 ms; a failed load reports the
     * exception as the result and closes the screen.
     */
    val transformImageListener: TransformImageView.TransformImageListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            cropView.animate().alpha(1f).setDuration(300).setInterpolator(AccelerateInterpolator())
        }

        override fun onLoadFailure(e: Exception) {
            setResultError(e)

            finish()
        }

        override fun onRotate(currentAngle: Float) {
        }

        override fun onScale(currentScale: Float) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val color = com.ai.lib.resource.R.color.navbar_color
        window.run {
            val decor = decorView as ViewGroup
            //第一步：布局绘制延伸到状态栏
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //第三步：设置状态栏为透明
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = getColor(color)

            // Because the layout now extends under the status bar, the decor view's first child is
            // set to fit system windows so it is padded clear of the bars; the safe call skips
            // this when that child is null.
            val parent = decor.getChildAt(0)
            parent?.fitsSystemWindows = true
        }
        setContentView(app.resource2.LayoutIds.activity_crop_photo)
        val intent = getIntent()
        // Every !! lookup below needs activity_crop_photo to contain that id; a missing view
        // throws NullPointerException and stops onCreate.
        val title = findViewById<TextView>(com.ai.lib.resource.R.id.tv_title)
        title!!.setText(app.resource2.StringResources.crop_vp_avatar_title)
        findViewById<View>(com.ai.lib.resource.R.id.iv_back)!!.setOnClickListener(UCropFinishClickListener(this))
        findViewById<View>(com.ai.lib.resource.R.id.cancel)!!.setOnClickListener(
            ViewClickListener(
                this,
                0
            )
        )
        findViewById<View>(com.ai.lib.resource.R.id.done)!!.setOnClickListener(
            PanelViewClickListener(
                this,
                1
            )
        )
        findViewById<View>(com.ai.lib.resource.R.id.btn_retry)!!.setOnClickListener(
            MultiActionClickListener(
                this,
                1
            )
        )

        // 裁剪布局相关颜色配置，设置默认值
        logoColor =
            intent.getIntExtra("com.social.ucrop.UcropLogoColor", ContextCompat.getColor(this, R.color.ucrop_color_default_logo))
        // The extra names the hiding of the controls, so it is negated: an absent extra gives
        // false, which keeps the bottom controls shown.
        showBottomControls = !intent.getBooleanExtra("com.social.ucrop.HideBottomControls", false)
        rootBackgroundColor = intent.getIntExtra(
            "com.social.ucrop.UcropRootViewBackgroundColor",
            ContextCompat.getColor(this, R.color.ucrop_color_crop_background)
        )

        // Initialize cropImageView, cropImageView will be updated later by options //
        cropView = findViewById<UCropView>(com.ai.lib.resource.R.id.ucrop)!!
        // cropImageView and overlayView must be assigned here before any of the option setters
        // below run on them.
        cropImageView = cropView.getCropImageView()
        overlayView = cropView.getOverlayView()
        // 手势不做旋转，仅做移位
        cropImageView.setRotateEnabled(false)
        // The listener is attached before setImageUri at the end of onCreate, so it is in place
        // when the load reports back.
        cropImageView.setTransformImageListener(this.transformImageListener)
        findViewById<ImageView>(R.id.image_view_logo)!!.setColorFilter(
            logoColor, PorterDuff.Mode.SRC_ATOP
        )
        findViewById<View>(R.id.ucrop_frame)!!.setBackgroundColor(rootBackgroundColor)
        // Without bottom controls, the frame's bottom margin is set to 0 and layout is requested
        // so the frame is laid out again without it.
        if (!showBottomControls) {
            val params =
                findViewById<View>(R.id.ucrop_frame)!!.getLayoutParams() as RelativeLayout.LayoutParams
            params.bottomMargin = 0
            findViewById<View>(R.id.ucrop_frame)!!.requestLayout()
        }

        val inputUri: Uri? = intent.getParcelableExtra<Uri>("com.social.ucrop.InputUri")
        val outputUri: Uri? = intent.getParcelableExtra<Uri>("com.social.ucrop.OutputUri")
        val compressionName: String? = intent.getStringExtra("com.social.ucrop.CompressionFormatName")
        // A null or empty name keeps JPEG; otherwise the name must match a Bitmap.CompressFormat
        // constant such as PNG, since valueOf throws IllegalArgumentException for any other
        // string.
        compressFormat = (if (TextUtils.isEmpty(compressionName)) null else Bitmap.CompressFormat.valueOf(compressionName!!)) ?: DEFAULT_COMPRESS_FORMAT
        compressionQuality =
            intent.getIntExtra("com.social.ucrop.CompressionQuality", 90)

        // An absent MaxBitmapSize passes 0 to the view; the setters below fall back to uCrop
        // resource defaults, a 10f max scale, a 500 ms wrap animation and a 2 by 2 grid.
        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.social.ucrop.MaxBitmapSize", 0))
        cropImageView.setMaxScaleMultiplier(
            intent.getFloatExtra(
                "com.social.ucrop.MaxScaleMultiplier",
                10f
            )
        )
        cropImageView.setImageToWrapCropBoundsAnimDuration(
            intent.getIntExtra(
                "com.social.ucrop.ImageToCropBoundsAnimDuration",
                500
            ).toLong()
        )
        // Freestyle crop and circle dimming default to off, and the frame and grid to shown; the
        // dimmed stroke color also defaults to the dimmed layer color.
        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.social.ucrop.FreeStyleCrop", false))
        overlayView.setDimmedColor(
            intent.getIntExtra(
                "com.social.ucrop.DimmedLayerColor",
                getResources().getColor(R.color.ucrop_color_default_dimmed)
            )
        )
        overlayView.setDimmedStrokeColor(
            intent.getIntExtra(
                "com.social.ucrop.DimmedLayerStrokeColor",
                getResources().getColor(R.color.ucrop_color_default_dimmed)
            )
        )
        overlayView.setDimmedStrokeWidth(
            intent.getIntExtra(
                "com.social.ucrop.DimmedLayerStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_dimmed_stroke_width)
            )
        )
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.social.ucrop.CircleDimmedLayer", false))
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.social.ucrop.ShowCropFrame", true))
        overlayView.setCropFrameColor(
            intent.getIntExtra(
                "com.social.ucrop.CropFrameColor",
                getResources().getColor(R.color.ucrop_color_default_crop_frame)
            )
        )
        overlayView.setCropFrameStrokeWidth(
            intent.getIntExtra(
                "com.social.ucrop.CropFrameStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)
            )
        )
        overlayView.setShowCropGrid(intent.getBooleanExtra("com.social.ucrop.ShowCropGrid", true))
        overlayView.setCropGridRowCount(intent.getIntExtra("com.social.ucrop.CropGridRowCount", 2))
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.social.ucrop.CropGridColumnCount", 2))
        overlayView.setCropGridColor(
            intent.getIntExtra(
                "com.social.ucrop.CropGridColor",
                getResources().getColor(R.color.ucrop_color_default_crop_grid)
            )
        )
        overlayView.setCropGridStrokeWidth(
            intent.getIntExtra(
                "com.social.ucrop.CropGridStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)
            )
        )
        overlayView.setHorizontalPadding(
            intent.getIntExtra(
                "com.social.ucrop.HorizontalPadding",
                getResources().getDimensionPixelSize(R.dimen.ucrop_padding_crop_frame)
            )
        )


        // Aspect ratio options //
        val aspectRatioX = intent.getFloatExtra("com.social.ucrop.AspectRatioX", -1f)
        val aspectRatioY = intent.getFloatExtra("com.social.ucrop.AspectRatioY", -1f)
        val aspectRatioSelectedByDefault = intent.getIntExtra("com.social.ucrop.AspectRatioSelectedByDefault", 0)
        val aspectRatioList =
            intent.getParcelableArrayListExtra<AspectRatio>("com.social.ucrop.AspectRatioOptions")
        // Explicit X and Y win when both are 0 or more: 16 and 9 give about 1.78, while 0 and 0
        // give NaN, which becomes 0f. Otherwise the AspectRatioOptions entry at the default index
        // is used when that index is below the list size, and if neither applies the ratio is 0f.
        if (0 <= aspectRatioX && 0 <= aspectRatioY) {
            val targetAspectRatio2 = aspectRatioX / aspectRatioY
            cropImageView.setTargetAspectRatio(if (java.lang.Float.isNaN(targetAspectRatio2)) 0f else targetAspectRatio2)
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size) {
            val targetAspectRatio2 =
                aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRatioSelectedByDefault)
                    .getAspectRatioY()
            cropImageView.setTargetAspectRatio(if (java.lang.Float.isNaN(targetAspectRatio2)) 0f else targetAspectRatio2)
        } else {
            cropImageView.setTargetAspectRatio(0f)
        }

        // Result bitmap max size options //
        // 最大生成图片尺寸
        val maxSizeX = intent.getIntExtra("com.social.ucrop.MaxSizeX", 0)
        val maxSizeY = intent.getIntExtra("com.social.ucrop.MaxSizeY", 0)
        // Both limits must be positive; for example, 512 by 0 leaves both result size limits
        // unset.
        if ((maxSizeX > 0) && (maxSizeY > 0)) {
            cropImageView.setMaxResultImageSizeX(maxSizeX)
            cropImageView.setMaxResultImageSizeY(maxSizeY)
        }
        // Both URIs are required: a missing one reports a NullPointerException carrying
        // ucrop_error_input_data_is_absent, and if setImageUri throws, that exception is reported
        // instead; in both cases the activity finishes.
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri, outputUri)
            } catch (e: Exception) {
                setResultError(e)
                finish()
            }
        } else {
            setResultError(NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)))
            finish()
        }

        // This tracking call also runs on the failure paths above, since finish() does not end
        // onCreate.
        EventTracker.shared.track("CreateMateImgAdj")
    }

    override fun onStop() {
        super.onStop()
        // The isInitialized check keeps onStop from reading cropImageView before onCreate assigned
        // it, which would throw UninitializedPropertyAccessException; otherwise pending crop
        // animations are cancelled when the screen stops.
        if (this::cropImageView.isInitialized) {
            cropImageView.cancelAllAnimations()
        }
    }

    fun setResultError(throwable: Throwable) {
        // The throwable is stored as a Serializable extra under com.social.ucrop.Error with result
        // code 96; the caller receives both only after finish() is called.
        setResult(96, Intent().putExtra("com.social.ucrop.Error", throwable))
    }

    companion object {
        @JvmField
        val DEFAULT_COMPRESS_FORMAT: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG

        /**
         * This initializer runs once when the class is first loaded, before any instance is
         * created.
         */
        init {
            // Lets vector drawables be inflated from resources
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
