/*
 * Keeps a process-wide handle on the pet service and routes every pet operation through it. init
 * binds the service, and once it connects the binder is held weakly and the saved pet list is read
 * back from preferences as JSON and pushed into the service. Play, add, remove and replace calls
 * go to the binder with safe calls, so they do nothing while it is unbound or has been collected.
 * Adding first checks the overlay permission, then rejects a pet whose id is already shown, then
 * uses the current pet count to either add directly or open a dialog. It also builds each pet's
 * cache directory and animation file paths.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetView4Float
import java.io.File
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

object PetManager {
    /**
     * Weak reference, so the binder can be collected; every use goes through the nullable binder
     * getter below.
     */
    var binderRef : WeakReference<com.dalritro.pipi.wallpaper.pet.PetService.PetBinder>? = null
    var contextRef : WeakReference<Context>? = null
    /**
     * Preference key that savePets writes the pet list under and loadPets reads it from.
     */
    val petListKey = StringDecoder.decode("")

    /**
     * 宠物是否处于播放状态
     */
    var playing = false

    /**
     * Resolved on each access; it is null before onServiceConnected runs or after the weak
     * reference is cleared.
     */
    private val binder : com.dalritro.pipi.wallpaper.pet.PetService.PetBinder? get() = this.binderRef?.get()

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringDecoder.decode(""))
            // The service's IBinder is cast straight to PetBinder, and saved pets are restored as
            // soon as the connection arrives.
            binderRef = WeakReference(service as com.dalritro.pipi.wallpaper.pet.PetService.PetBinder)
            loadPets()
        }

        // Only logs; binderRef is left as it is.
        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(StringDecoder.decode(""))
        }
    }

    fun startAnimation(){
        // The flag is set even when no binder is available to start the pets.
        playing = true
        this.binder?.startAllPets()
    }

    fun stopPlaying(){
        playing = false
        this.binder?.stopAllPets()
    }

    /**
     * A missing or empty stored string, or an empty list, skips the reset; any parse or binder
     * exception is swallowed, leaving the service's pets unchanged. The sync event is posted
     * sticky, so subscribers that register later still receive it.
     */
    fun loadPets(){
        try {
            val catJsonString = SPUtils.getInstance().getString(this.petListKey)
            if(!TextUtils.isEmpty(catJsonString)){
                val catBeans : ArrayList<PetBean>? = GsonUtils.fromJson(catJsonString, GsonUtils.getListType(PetBean::class.java))
                if(catBeans != null && catBeans.size > 0){
                    this.binder?.resetPets(catBeans)
                    EventBus.getDefault().postSticky(PetSyncEvent())
                }
            }
        }catch (e: Exception){
        }
    }

    fun removePet(petBean : PetBean){
        binder?.removePet(petBean)
    }

    /**
     * 添加猫咪前，先检查该猫咪是否已经添加
     */
    private fun addPetInternal(context: Context, catBean: PetBean, hp : ResultCallback2<Int>? = null){
        // 判断正在使用的猫咪中是否已经包含该猫咪
        val isExist = pets.any { it.petBean.id == catBean.id }
        // A duplicate id skips this block and falls through to the toast at the end, without
        // calling hp.
        if(!isExist){
            // Branches on how many pets are shown: with 0 the pet is added and hp receives 1; with
            // 1 or 2 a dialog gets the pet and hp; any other count matches no branch and returns
            // without feedback.
            when(pets.size){
                0 -> {
                    // 还没有猫咪时，直接添加
                    addPetToService(catBean)
                    hp?.call(1)
                }
                1 -> {
                    // 已有一只猫咪时，弹出添加弹窗
                    XPopup.Builder(context)
                        .asCustom(com.dalritro.pipi.wallpaper.pet.AddPet4SingleDialog(context , catBean, hp))
                        .show()
                }
                2 -> {
                    // 已有两只猫咪时，弹出添加弹窗
                    XPopup.Builder(context)
                        .asCustom(com.dalritro.pipi.wallpaper.pet.AddPet4DoubleDialog(context, catBean, hp))
                        .show()
                }
            }
            return
        }

        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * 添加猫咪（检查悬浮窗权限）
     */
    fun addPetWithOverlayCheck(context: Context, catBean: PetBean, hp : ResultCallback2<Int>? = null){
        // Overlay permission is only granted at runtime from API 23; earlier versions are treated
        // as already allowed.
        val hasPermission = if (android.os.Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.isGrantedDrawOverlays()
        } else {
            true
        }

        if(!hasPermission){
            XPopup.Builder(context)
                .asCustom(com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog(context, object : RequestFloatPermissionDialog.FloatPermissionCallback {
                    override fun onConfirm() {
                        // Called before the overlay permission request is launched.
                        ActivityAdLifecycle.markAdShowing()
                        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                EventTracker3.trackEvent(
                                    StringDecoder.decode(""), EventTracker3.buildProperties(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
                                )
                                )

                                // After the grant, the pet still goes through the duplicate and
                                // count checks; on denial only a toast is shown and hp is never
                                // called.
                                addPetInternal(context, catBean, hp)
                            }

                            override fun onDenied() {
                                ToastUtils.showShort(StringDecoder.decode(""))
                            }
                        })
                    }
                }, 0))
                .show()
            
            return
        }
        addPetInternal(context, catBean, hp)
    }

    fun addPetToService(catBean: PetBean){
        // Sets playing before the call, whether or not a binder exists.
        playing = true
        binder?.addPet(catBean)
    }
    
    /**
     * An empty list stores an empty string, which loadPets treats as nothing to restore; otherwise
     * only each view's PetBean is serialized.
     */
    fun savePets(list : List<PetView4Float>){
        if(list.size <= 0){
            SPUtils.getInstance().put(this.petListKey, "")
            return
        }

        val petBeans = ArrayList<PetBean>()
        list.forEach {
            petBeans.add(it.petBean)
        }

        SPUtils.getInstance().put(this.petListKey, GsonUtils.toJson(petBeans))
    }

    fun containsPet(catBean: PetBean) : Boolean {
        return pets.any { it.petBean.id == catBean.id }
    }

    /**
     * Falls back to a new empty list while unbound, so containsPet returns false and
     * addPetInternal takes the zero-pet branch.
     */
    val pets : List<PetView4Float>
        get() = binder?.petList ?: ArrayList()

    fun getPetDir(catBean: PetBean) : String {
        // Builds cacheDir/segment/<id><suffix>/ with a trailing separator, so getAnimFile can
        // append a file name; for id 7 the id part is 7 followed by the suffix. A null context or
        // external cache dir is inserted into the template as the text null.
        return "${MainApplication.getCurrentInstance().applicationContext?.externalCacheDir?.absolutePath}${File.separator}${StringDecoder.decode("")}${File.separator}${catBean.id}${StringDecoder.decode("")}${File.separator}"
    }

    fun replacePet(prePetBean: PetBean, catBean: PetBean) {
        playing = true
        binder?.movePet(prePetBean, catBean)
    }

    /**
     * Must run before pet operations can reach the service, because binding is what supplies the
     * binder.
     */
    fun init(application: Application){
        this.contextRef = WeakReference(application)
        this.bindService(application)
    }

    private fun bindService(application: Application){
        val pIntent = Intent(application, com.dalritro.pipi.wallpaper.pet.PetService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; the connection callback arrives later,
        // so the binder is not available right after this call.
        application.bindService(pIntent, this.serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Sizes in pixels, converted from dp when the single instance below is created; bottomOffset
     * reuses the pet height and extraBottomOffset the navigation bar height.
     */
    class Dimens{
        val widthDp = ConvertUtils.dp2px(130F)
        val heightDp = ConvertUtils.dp2px(130F)
        val smallDp = ConvertUtils.dp2px(80F)
        val marginDp = ConvertUtils.dp2px(50F)
        val navBarHeight = BarUtils.getNavBarHeight()
        fun topOffset(): Int = BarUtils.getStatusBarHeight()
        fun bottomOffset(): Int = heightDp
        fun extraBottomOffset(): Int = navBarHeight
    }

    val dimens = Dimens()

    fun getAnimName(anim: com.dalritro.pipi.wallpaper.pet.PetAnimLottie): String {
        // Covers all four animation directions with no else branch, each mapping to the file name
        // getAnimFile appends to the pet directory.
        return when(anim){
            com.dalritro.pipi.wallpaper.pet.PetAnimLottie.LEFT_ANIM -> {
                StringDecoder.decode("")
            }
            com.dalritro.pipi.wallpaper.pet.PetAnimLottie.RIGHT_ANIM -> {
                StringDecoder.decode("")
            }
            com.dalritro.pipi.wallpaper.pet.PetAnimLottie.UP_ANIM -> {
                StringDecoder.decode("")
            }
            com.dalritro.pipi.wallpaper.pet.PetAnimLottie.DOWN_ANIM -> {
                StringDecoder.decode("")
            }
        }
    }

    fun getAnimFile(bean: PetBean, anim: com.dalritro.pipi.wallpaper.pet.PetAnimLottie): File {
        return File("${getPetDir(bean)}${getAnimName(anim)}")
    }

}
