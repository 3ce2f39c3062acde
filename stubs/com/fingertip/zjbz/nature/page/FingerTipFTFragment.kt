// Stand-in for FingerTipFTFragment of the separate "fingertip" nature module, which this project does not contain.
// The main screen falls back to it when no routed fragment exists; it is an empty page.
package com.fingertip.zjbz.nature.page

import androidx.fragment.app.Fragment

class FingerTipFTFragment : Fragment()
