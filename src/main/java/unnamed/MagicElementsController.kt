/*
 * Fills a horizontal list with the magic-screen materials and handles taps on it. A tap stores the
 * chosen material in MagicRepository's pending slot and then restarts the GLSurfaceView.
 * MagicRenderer reads that slot when it loads its textures.
 */
package unnamed

import android.opengl.GLSurfaceView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.magic.element.ElementAdapter
import com.dalritro.pipi.wallpaper.magic.element.ElementBean

/** 魔法屏素材列表：选中一个素材后让渲染器换上它（重建 GL surface 重新读取纹理） */
class MagicElementsController(
    private val magicLayout: View,
    private val elements: ArrayList<ElementBean>,
    private val glView: GLSurfaceView
) {

    /**
     * Holds the selected position, which is compared on every tap.
     */
    private val adapter = ElementAdapter()

    fun start() {
        adapter.setNewInstance(elements)
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getSelectedPosition() == position) return@setOnItemClickListener
            adapter.setSelectedPosition(position)
            // Each element must have a materialNo. The value is stored before the restart because
            // MagicRenderer.loadTextures reads it through MagicRepository.getMaterial.
            MagicRepository.setMaterial(elements[position].materialNo!!)
            glView.onPause()
            glView.onResume()
        }
        magicLayout.findViewById<RecyclerView>(R.id.recyclerViewElements).apply {
            layoutManager = LinearLayoutManager(magicLayout.context, RecyclerView.HORIZONTAL, false)
            // The qualified reference is needed because, inside apply, a plain adapter means the
            // RecyclerView's own property.
            adapter = this@MagicElementsController.adapter
            visibility = View.VISIBLE
        }
    }
}
