/*
 * Extension properties giving any Activity typed access to the views of the text-translation
 * layout by id. Each getter calls findViewById on every access; nothing is cached, so the view
 * must be present in the activity's current content view whenever the property is read.
 */
package kotlinx.android.synthetic.main.activity_text_translate

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenletec.wd.text.R

// The views of layout activity_text_translate, looked up by id on the activity.

val Activity.et_from: EditText get() = findViewById(R.id.et_from)
val Activity.et_to: TextView get() = findViewById(R.id.et_to)
val Activity.tv_translate: TextView get() = findViewById(R.id.tv_translate)
val Activity.tv_clear: TextView get() = findViewById(R.id.tv_clear)
val Activity.tv_clear_to: TextView get() = findViewById(R.id.tv_clear_to)
val Activity.rl_translate_to: View get() = findViewById(R.id.rl_translate_to)
val Activity.tv_channel_from: TextView get() = findViewById(R.id.tv_channel_from)
val Activity.tv_channel_to: TextView get() = findViewById(R.id.tv_channel_to)
val Activity.tv_from: TextView get() = findViewById(R.id.tv_from)
val Activity.tv_to: TextView get() = findViewById(R.id.tv_to)
val Activity.svga_volume: ImageView get() = findViewById(R.id.svga_volume)
val Activity.iv_like: ImageView get() = findViewById(R.id.iv_like)
val Activity.iv_copy: ImageView get() = findViewById(R.id.iv_copy)
val Activity.iv_preview: ImageView get() = findViewById(R.id.iv_preview)
val Activity.v_back: View get() = findViewById(R.id.v_back)
val Activity.rl_from: View get() = findViewById(R.id.rl_from)
val Activity.rl_exchange: View get() = findViewById(R.id.rl_exchange)
val Activity.rl_to: View get() = findViewById(R.id.rl_to)
