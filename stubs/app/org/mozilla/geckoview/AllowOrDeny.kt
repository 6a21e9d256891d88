// Stand-in for Mozilla GeckoView's AllowOrDeny.
package org.mozilla.geckoview

enum class AllowOrDeny { ALLOW, DENY }
