package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.pet.PetBean
import org.json.JSONObject

/** 宠物：分页请求宠物列表交给 [PetView]；上报领养的宠物 */
class PetPresenter {

    private var view: PetView? = null

    fun attachView(view: PetView): PetPresenter {
        this.view = view
        return this
    }

    fun loadPets(page: Int = 1, pageSize: Int = 30) {
        val obj = JSONObject()
        obj.put("page", page)
        obj.put("pageSize", pageSize)
        ReportSender().post(obj, object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(data: JSONObject?) {
                view?.showNetError(data?.optInt(StringDecryptor.decrypt("")) ?: 0)
            }

            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<PetBean>? = data?.run {
                    GsonUtils.fromJson(optString(StringDecryptor.decrypt("")), GsonUtils.getListType(PetBean::class.java))
                }
                view?.showPetList(list ?: ArrayList())
            }
        })
    }

    companion object {
        fun reportPet(pet: PetBean?) {
            val obj = JSONObject()
            obj.put("petId", pet?.id ?: 0)
            ReportSender().post(obj, object : HttpCallbacks.DefaultResponseCallback {
                override fun onSuccess(data: JSONObject?) {}
            })
        }
    }
}
