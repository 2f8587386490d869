/*
 * Fixes the proxies to try for one address at construction, then tracks progress with
 * nextProxyIndex and a list of rejected routes. Selection is a forward-only cursor over a fixed
 * route list.
 */
package okhttp.pool

import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException

import http.Address
import http.Call
import http.EventListener
import http.Route
import httputil.immutableListOf
import httputil.toImmutableList
import routing.RouteDatabase

/**
 * 负责确定连接到目标服务器的路由
 */
class RouteSelector(
    val address: Address,                        // 目标地址信息
    val routeDatabase: RouteDatabase,            // 路由失败数据库
    val call: Call,                              // 所属的Call实例
    val eventListener: EventListener,            // 事件监听器
) {
    /**
     * 检查是否还有可尝试的路由（剩余代理或被拒绝的路由）
     */
    fun hasNextRoute(): Boolean = hasNextProxy() || rejectedRoutes.isNotEmpty()

    /**
     * 检查是否有更多的代理可以尝试
     */
    fun hasNextProxy(): Boolean = nextProxyIndex < proxies.size

    // 目标套接字地址列表
    var socketAddresses: List<InetSocketAddress> = listOf()

    /**
     * 路由选择的状态
     */
    class Selection(
        val routes: List<Route>,
    ) {
        // Only moves forward: next returns the route at this index and then increments it, so two
        // routes allow two calls and a third throws.
        var nextIndex: Int = 0

        /**
         * 检查是否还有更多路由
         */
        operator fun hasNext(): Boolean = nextIndex < routes.size

        /**
         * 获取下一条路由
         */
        operator fun next(): Route {
            if (!hasNext()) throw NoSuchElementException()
            return routes[nextIndex++]
        }
    }

    // 可用的代理列表
    var proxies: List<Proxy> = listOf()

    // 当前代理索引
    var nextProxyIndex: Int = 0

    // 被拒绝的路由列表
    val rejectedRoutes = mutableListOf<Route>()

    init {
        val url = address.url
        val proxy = address.proxy
        // An explicit address proxy is used alone, and the proxy selector is never consulted.
        val proxiesOrNull = if (proxy != null) {
            // 如果显式指定了代理，使用它
            listOf(proxy)
        } else {
            // 否则使用代理选择器
            val uri = url.toUri()
            // A URI without a host gets a direct connection without asking the selector.
            if (uri.host == null) {
                immutableListOf(Proxy.NO_PROXY)
            } else {
                val proxiesOrNull = address.proxySelector.select(uri)
                // A null or empty selector result falls back to a single NO_PROXY, so after init
                // proxies always holds at least one entry.
                if (proxiesOrNull.isNullOrEmpty()) {
                    immutableListOf(Proxy.NO_PROXY)
                } else {
                    proxiesOrNull.toImmutableList()
                }
            }
        }

        proxies = proxiesOrNull
        nextProxyIndex = 0
    }
}
