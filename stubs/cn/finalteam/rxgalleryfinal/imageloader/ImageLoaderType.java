// Stand-in for RxGalleryFinal (not served): the image loader the gallery would use. The stand-in
// uses the system picker, so the choice is only recorded.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    /**
     * Only GLIDE is defined in this stub; the library's enum also lists other image loaders.
     */
    GLIDE
}
