/* Stand-in for the OAID library's callback (com.github.gzuliyujiang.oaid), which no registry here serves. */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
