/*
 * Keeps a synchronized list of floating pet views that bound clients can add, remove, move, show
 * and hide through PetBinder. Each add or removal saves the whole list with PetManager.savePets
 * and posts EventBus events. A new pet joins the list only after PetAddTask reports success. The
 * binder also holds one reused PetDialog.
 */
package com.dalritro.pipi.wallpaper.pet

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import unnamed.AdRewardListener
import unnamed.PetAddTask
import unnamed.PetEvent
import unnamed.PetManager
import unnamed.StringDecryptor
import unnamed.TagHolder2

class PetService : Service() {
    /**
     * A new PetBinder replaces this on every onBind, so onDestroy releases only the latest one.
     */
    private var binder: PetBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        binder = PetBinder()
        return binder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()

    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.apply {
            release()
        }
    }

    inner class PetBinder : Binder() {
        private val winManager: WindowManager by lazy {
            getSystemService(StringDecryptor.decrypt("")) as WindowManager
        }
        /**
         * Wrapped with Collections.synchronizedList so single add, remove and clear calls are
         * serialized, and petList hands out this same wrapper.
         */
        private val pets = Collections.synchronizedList(ArrayList<PetView4Float>())
        var dialog: PetDialog? = null

        fun removePet(petBean: PetBean) {
            // Every matching view is hidden; the last match is removed from the list
            var removed: PetView4Float? = null
            for (pet in pets) {
                if (pet.petBean.id == petBean.id) {
                    pet.hide()
                    removed = pet
                }
            }
            removed?.let {
                pets.remove(it)
            }
            // The list is saved and TagHolder2 is posted even when no pet matched.
            PetManager.savePets(pets)
            EventBus.getDefault().post(TagHolder2())
        }
        fun release() {
        }

        fun startAllPets(){
            pets.forEach { it.show() }
        }

        fun stopAllPets(){
            pets.forEach { it.hide() }
        }

        /**
         * Views are rebuilt from the beans but not shown or saved, so callers need startAllPets to
         * make them visible.
         */
        fun resetPets(list: ArrayList<PetBean>){
            pets.clear()
            list.forEach { pv ->
                pets.add(PetView4Float(this@PetService,pv))
            }
        }

        fun addPet(petBean: PetBean) {
            // Existing pets are shown before the task runs. On success the view is built from the
            // passed petBean, not from the callback's response, and is then saved and announced.
            startAllPets()
            PetAddTask(petBean,object : AdRewardListener<PetBean, PetBean> {
                override fun onSuccess(response: PetBean) {
                    val petView4Float = PetView4Float(this@PetService, petBean)
                    pets.add(petView4Float.show())
                    PetManager.savePets(pets)
                    EventBus.getDefault().post(PetEvent())
                    EventBus.getDefault().post(TagHolder2())
                }

                override fun onFailure(error: PetBean) {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            }).execute()
        }

        fun movePet(origin : PetBean, target: PetBean) {
            // The origin is removed and saved at once, but the target appears only if its add task
            // succeeds, so a failed move leaves neither pet.
            removePet(origin)
            startAllPets()
            addPet(target)
        }

        fun showDialog(petBean: PetBean) {
            // One PetDialog is created lazily and reused for every later showPet call.
            if(dialog == null){
                dialog = PetDialog(this@PetService)
            }
            dialog?.showPet(petBean)
        }

        fun dismissDialog() {
            dialog?.dismiss()
        }
        val petList: List<PetView4Float> get() = pets
    }
}
