// Stand-in for the Shuzilm device-ID SDK (cn.shuzilm, not served by Maven Central): the callback that receives an answer.
package cn.shuzilm.core;

public interface Listener {
    void handler(String s);
}
