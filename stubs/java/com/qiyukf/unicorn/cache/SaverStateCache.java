// Stand-in for the chat SDK's SaverStateCache (outside code, no registry serves it): only created
// here.
package com.qiyukf.unicorn.cache;

public class SaverStateCache {
}
