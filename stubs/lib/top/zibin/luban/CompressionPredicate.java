// Stand-in for Luban 1.1.x (top.zibin.luban.CompressionPredicate); not the real library.
package top.zibin.luban;

/** Decides whether the image at a path is compressed (true) or handed back as it is (false). */
public interface CompressionPredicate {
    boolean apply(String path);
}
