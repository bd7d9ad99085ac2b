// Injected by MobilityWebActivity after every page load: marks the page as shown inside the app
// and hides the page's own header, navigation and footer, which are meant for browsers.
(function () {
    document.documentElement.classList.add('in-app');
    var style = document.createElement('style');
    style.innerHTML = 'header, nav, footer { display: none !important; }';
    document.head.appendChild(style);
})();
