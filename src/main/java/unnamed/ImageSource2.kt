/*
 * Contract for types that expose a single string property, imgUrl.
 */
package unnamed

interface ImageSource2 {
    val imgUrl:String
}
