// Stand-in for SmartRefreshLayout's classic refresh header (refresh-header-classics ClassicsHeader) under the name the code uses.
package refresh

typealias RefreshHeaderView = com.scwang.smart.refresh.header.ClassicsHeader
