/*
 * Shared state for the sound screen. It loads tab labels over the network and tracks which sound
 * is being auditioned and its playback state, which starts as STOPPED. togglePlay switches between
 * PLAYING and PAUSED, stop, resetPlayState and onPlayStopped set STOPPED, and onTabChanged also
 * clears the current sound.
 */
package com.dalritro.pipi.wallpaper.sound

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drake.net.Post
import com.drake.net.utils.scope
import com.pipi.wallpaper.networkv2.SerializationConverter
import com.dalritro.pipi.wallpaper.sound.enums.PlaybackState
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

/**
 * 音效页 ViewModel：分类标签、当前试听的音效及其播放状态（页面与各列表共用）
 */
class SoundVM : ViewModel() {

    private val _tabList = MutableLiveData<List<ThemeTabBean>>()
    private val _currentSound = MutableLiveData<SoundBean?>()
    private val _playbackState = MutableLiveData(PlaybackState.STOPPED)

    fun getTabList(): LiveData<List<ThemeTabBean>> = _tabList

    fun getCurrentSound(): LiveData<SoundBean?> = _currentSound

    fun getPlaybackState(): LiveData<PlaybackState> = _playbackState

    /** 加载分类标签 */
    fun loadData() {
        scope {
            // The awaited tab list replaces the LiveData value once the Post request completes.
            _tabList.value = Post<List<ThemeTabBean>>("soundTabs") {
                setConverter(SerializationConverter())
            }.await()
        }
    }

    /** 试听按钮：正在播放的音效暂停，否则播放该音效 */
    fun togglePlay(sound: SoundBean) {
        // Playback pauses only when the same sound, compared with SoundBean equality, is already
        // playing. Tapping a paused sound or a different one starts playback.
        if (_currentSound.value == sound && _playbackState.value == PlaybackState.PLAYING) {
            _playbackState.value = PlaybackState.PAUSED
        } else {
            _currentSound.value = sound
            _playbackState.value = PlaybackState.PLAYING
        }
    }

    /** 停止试听 */
    fun stop() {
        _playbackState.value = PlaybackState.STOPPED
    }

    /** 切换分类时停止试听并清除当前音效 */
    fun onTabChanged() {
        stop()
        _currentSound.value = null
    }

    /** 播放结束或出错：重置为停止状态 */
    fun resetPlayState() {
        // postValue, unlike the setValue calls elsewhere, may be called from a background thread.
        _playbackState.postValue(PlaybackState.STOPPED)
    }

    /** 播放器已停止 */
    fun onPlayStopped() {
        _playbackState.value = PlaybackState.STOPPED
    }
}
