// Stand-in for BRV (com.drake.brv, not served by Maven Central): the direction a DefaultDecoration draws its dividers in.
package com.drake.brv.annotaion

enum class DividerOrientation { HORIZONTAL, VERTICAL, GRID }
