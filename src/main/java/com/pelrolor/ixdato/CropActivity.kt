/*
 * Shows the bitmap held in CropHolder in a CropImageView locked to a fixed aspect ratio, so the
 * user can rotate and crop it. The bitmap is read from CropHolder once in onCreate, so it has to
 * be set before this screen starts. The crop button hands off to a DispatchClickListener. Leaving
 * the screen by the back key or the toolbar home item reports an error through
 * CropHolder.callback.
 */
package com.pelrolor.ixdato

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import app.ixdato.ui.DispatchClickListener
import app.ixdato.ui.ToolbarActivity
import app.shared.CropHolder
import com.canhub.cropper.CropImageView

class CropActivity : ToolbarActivity() {
    /**
     * Assigned in onCreate; the rotate menu items use it, so they rely on onCreate having run
     * first.
     */
    lateinit var cropImageView: CropImageView
    /**
     * The system back key and the toolbar home item both end here, so the waiting CropHolder
     * callback gets an error with message "CropError" and a null first argument. The exit
     * animation then slides the screen up.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CropHolder.callback?.error(null, Throwable("CropError"))
        overridePendingTransition(R.anim.hold_back, R.anim.exit_to_top)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        overridePendingTransition(R.anim.enter_from_top, R.anim.hold)
        setupToolbar()
        setTitle(getString(R.string.crop_image))
        val bitmap = CropHolder.bitmap
        cropImageView = findViewById<CropImageView>(R.id.cropImageView)!!
        cropImageView.setImageBitmap(bitmap)

        // Profile images are cropped square (1:1). Any other image, including when the extra is
        // absent, is cropped 16:9.
        if (intent.getBooleanExtra("is_profile", false)) {
            cropImageView.setAspectRatio(1, 1)
            cropImageView.setFixedAspectRatio(true)
        } else {
            cropImageView.setAspectRatio(16, 9)
            cropImageView.setFixedAspectRatio(true)
        }
        cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
        cropImageView.scaleType = CropImageView.ScaleType.FIT_CENTER
        val cropAction = findViewById<Button>(R.id.crop_action)!!
        cropAction.setOnClickListener(DispatchClickListener(this, 4))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.meal_search, menu)
        return true
    }

    /**
     * Returns true for every item, including ones not matched below. Each rotate item turns the
     * image by 90 degrees, left or right.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
            }
            item.itemId == R.id.action_rotate_left -> {
                cropImageView.rotateImage(-90)
            }
            item.itemId == R.id.action_rotate_right -> {
                cropImageView.rotateImage(90)
            }
        }
        return true
    }
}
